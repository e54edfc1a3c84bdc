/*
 * An l.c_2 subclass whose b check passes only while lock e's _state is still the expected object
 * d; the constructor keeps only those two.
 */
package c.a.p2;

import c.a.a.k;
import c.a.a.l;
import c.a.h;

import f.p.c.j;

public final class d_2 extends l.c_2 {
   public final Object d;
   public final c_2 e;

   @Override
   public Object b(Object node) {
      l affected = (l) node;
      if (affected == null) {
         j.a("affected");
         throw null;
      }
      // Compares by reference: returns null while e._state is still d, otherwise k.a.
      return e._state == d ? null : k.a;
   }

   public d_2(l first, l node, Object expectedState, h handle, c_2.a waiter, c_2 lock, Object owner) {
      super(node);
      this.d = expectedState;
      this.e = lock;
   }
}
