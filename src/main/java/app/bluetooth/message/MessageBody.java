package app.bluetooth.message;

/**
 * Marker type with no members.
 */
public interface MessageBody {
}
