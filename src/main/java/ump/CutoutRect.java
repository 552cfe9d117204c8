/*
 * Mutable holder for four edge offsets of a rectangle; each starts at zero.
 */
package ump;

public final class CutoutRect {
   public int left;
   public int right;
   public int top;
   public int bottom;
}
