package c.a.p2;

import c.a.a.t;

public final class e_2 {
   public static final t a = new t("UNLOCK_FAIL");
   public static final t b = new t("LOCKED");
   public static final t c = new t("UNLOCKED");
   /**
    * Keep below b and c: static fields initialize in order, and a rejects null.
    */
   public static final a d = new a(e_2.b);
   public static final a e = new a(e_2.c);

   public static b_2 a(boolean locked, int mask) {
      // bit 0 of the mask means the default (unlocked) is used
      boolean initiallyLocked = (mask & 1) != 0 ? false : locked;
      return new c_2(initiallyLocked);
   }
}
