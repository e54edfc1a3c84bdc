package app.bluetooth.service;

import java.nio.charset.Charset;

public final class Windows1251Charset {

  /**
   * Looked up once when the class loads; forName throws if the runtime lacks this charset.
   */
  public static final Charset CHARSET = Charset.forName("windows-1251");
}
