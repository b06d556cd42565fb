package measurement;

import android.adservices.measurement.DeletionRequest;

/** Factory class for creating builder objects for {@link DeletionRequest}. */
public final class DeletionRequestBuilders {

    /**
     * Creates an instance of {@link DeletionRequest.Builder} object for {@link DeletionRequest}.
     */
    public static DeletionRequest.Builder newBuilder() {
        // Each call returns a fresh builder, so requests are configured independently.
        return new DeletionRequest.Builder();
    }
}
