/*
 * Holds a note-number range; expand returns a wider copy clamped to 0..128.
 */
package drasanor.iPasToolkit;

public class TrackExtents {
  public int max;
  public int min;

  public TrackExtents(int min, int max) {
    this.max = max;
    this.min = min;
  }

  public TrackExtents expand(int value) {
    return new TrackExtents(Math.max(min - value, 0), Math.min(max + value,
        128));
  }
}
