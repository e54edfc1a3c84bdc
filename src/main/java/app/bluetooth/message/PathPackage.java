/*
 * Pairs a MessageHeader with a MessageContent as one value that can be written to and read back
 * from a Parcel. Equality and hashing use both parts, and the nested creator rebuilds an instance
 * by reading the two parts in the order writeToParcel wrote them.
 */
package app.bluetooth.message;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class PathPackage implements Parcelable {

  public static final Parcelable.Creator CREATOR = new PathPackageCreator();
  public final MessageHeader messageHeader;
  public final MessageContent messageContent;

  public PathPackage(MessageHeader messageHeader, MessageContent messageContent) {
    // Both parts are required; a null one fails with NullPointerException through
    // checkNotNullParameter.
    if (messageHeader == null) {
      Intrinsics.checkNotNullParameter(messageHeader, "messageHeader");
      throw null;
    }
    if (messageContent == null) {
      Intrinsics.checkNotNullParameter(messageContent, "messageContent");
      throw null;
    }
    this.messageHeader = messageHeader;
    this.messageContent = messageContent;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    if (parcel == null) {
      Intrinsics.checkNotNullParameter(parcel, "parcel");
      throw null;
    }
    // The header goes first, then the content; createFromParcel reads in this same order, so
    // changing one side alone misreads every parcel.
    messageHeader.writeToParcel(parcel, 0);
    messageContent.writeToParcel(parcel, 0);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public boolean equals(Object other) {
    if (this != other) {
      if (!(other instanceof PathPackage)) {
        return false;
      } else {
        PathPackage that = (PathPackage) other;
        if (!Intrinsics.areEqual(this.messageHeader, that.messageHeader)) {
          return false;
        } else {
          if (!Intrinsics.areEqual(this.messageContent, that.messageContent)) {
            return false;
          } else {
            return true;
          }
        }
      }
    } else {
      return true;
    }
  }

  @Override
  public int hashCode() {
    // Example: a header hash of 2 and a content hash of 5 give 2 * 31 + 5 = 67; overflow simply
    // wraps.
    int result = this.messageHeader.hashCode() * 31 + this.messageContent.hashCode();
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append("PathPackage(messageHeader=");
    builder.append(this.messageHeader);
    builder.append(", messageContent=");
    builder.append(this.messageContent);
    builder.append(")");
    return builder.toString();
  }

  public static final class PathPackageCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel in) {
      if (in == null) {
        Intrinsics.checkNotNullParameter(in, "in");
        throw null;
      }
      // Each part's own CREATOR consumes its bytes from the parcel, and Java evaluates arguments
      // left to right, matching the write order.
      return new PathPackage((MessageHeader) MessageHeader.CREATOR.createFromParcel(in),
          (MessageContent) MessageContent.CREATOR.createFromParcel(in));
    }

    @Override
    public final Object[] newArray(int size) {
      return new PathPackage[size];
    }
  }
}
