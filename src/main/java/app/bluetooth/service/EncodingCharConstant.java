/*
 * Holds the shared text charset; MessageInputFilter builds an encoder from it to test each typed
 * character.
 */
package app.bluetooth.service;

import java.nio.charset.Charset;

public final class EncodingCharConstant {

  /**
   * Looked up once when the class loads; forName throws if the runtime lacks this charset.
   */
  public static final Charset TEXT_DEFAULT_CHARSET = Charset.forName("windows-1251");
}
