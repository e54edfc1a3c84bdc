/*
 * Holds three separate named t instances as shared constant marker objects.
 */
package c.a.o2;

import c.a.a.t;

public final class g_2 {
   public static final Object a = new t("ALREADY_SELECTED");
   public static final Object b = new t("UNDECIDED");
   public static final Object c = new t("RESUMED");
}
