package app.bluetooth.message;

import java.util.List;

/**
 * How messages go into and come out of a beacon's box.
 */
public interface MessageBody {

  byte[] packIntoBox2(List<PathPackage> pathsMessages);

  List<PathPackage> unpackOutOfBox2(byte[] inputPackage);

  boolean fits(List<PathPackage> pathsMessages, PathPackage newPathPackage);

  int calculatePackageWeight2(List<PathPackage> pathsMessages);
}
