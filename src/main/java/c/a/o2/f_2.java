/*
 * Empty generic interface with one type parameter R and no members.
 */
package c.a.o2;

public interface f_2<R> {}
