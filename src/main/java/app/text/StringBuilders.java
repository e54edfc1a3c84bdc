/*
 * A static factory for a StringBuilder that starts with the given text; the private constructor
 * prevents instances.
 */
package app.text;

public final class StringBuilders {

  // A new StringBuilder that starts with the given text.
  public static StringBuilder create(String text) {
    return new StringBuilder(text);
  }

  private StringBuilders() {
  }
}
