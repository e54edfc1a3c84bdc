/*
 * Empty interface with no members.
 */
package c.a.p2;

public interface b_2 {}
