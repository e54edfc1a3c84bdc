/*
 * Empty generic interface with two type parameters and no members at all.
 */
package c.a.o2;

public interface e_2<P, Q> {}
