/*
 * Empty interface with no type parameters and no members.
 */
package c.a.o2;

public interface c_2 {}
