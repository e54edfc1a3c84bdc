/*
 * Checks that StartResult.fromErrorCode turns each of the four ScanCallback scan-failure codes
 * into its own StartResult value.
 */
package app.bluetooth.state;

import static org.junit.Assert.assertEquals;

import android.bluetooth.le.ScanCallback;

import org.junit.Test;

public class StartResultTest {
    @Test
    public void scanErrorCodesMapToTheirResults() {
        // From Java, the Kotlin companion object is reached through its static Companion field,
        // and fromErrorCode is called on that instance.
        StartResult.Companion results = StartResult.Companion;
        assertEquals(StartResult.AlreadyStarted, results.fromErrorCode(ScanCallback.SCAN_FAILED_ALREADY_STARTED));
        assertEquals(StartResult.ApplicationRegistrationFailed,
                results.fromErrorCode(ScanCallback.SCAN_FAILED_APPLICATION_REGISTRATION_FAILED));
        assertEquals(StartResult.InternalError, results.fromErrorCode(ScanCallback.SCAN_FAILED_INTERNAL_ERROR));
        assertEquals(StartResult.FeatureUnsupported, results.fromErrorCode(ScanCallback.SCAN_FAILED_FEATURE_UNSUPPORTED));
    }
}
