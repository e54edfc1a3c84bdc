/*
 * Wraps a required non-null value and renders it as Empty[value].
 */
package c.a.p2;

import app.text.StringBuilders;

import f.p.c.j;

public final class a {
   public final Object a_4;

   public a(Object locked) {
      // Null is rejected through j.a; the throw runs only if j.a returns.
      if (locked == null) {
         j.a("locked");
         throw null;
      }
      this.a_4 = locked;
   }

   @Override
   public String toString() {
      return StringBuilders.create("Empty[").append(this.a_4).append(']').toString();
   }
}
