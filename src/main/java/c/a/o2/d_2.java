/*
 * Declares one generic method a taking an f_2 sink and an action.
 */
package c.a.o2;

public interface d_2<Q> {
   <R> void a(f_2<? super R> sink, f.p.b.c_2<? super Q, ? super f.n.c_2<? super R>, ? extends Object> action);
}
