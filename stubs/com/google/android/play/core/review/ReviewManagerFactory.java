// Stand-in for Play Core's ReviewManagerFactory (the Play Store, whose review service the real
// factory binds to, is on no machine here): hands out the library's own FakeReviewManager, which
// completes the review request and flow as the Play Store would without showing its card.
package com.google.android.play.core.review;

import android.content.Context;
import com.google.android.play.core.review.testing.FakeReviewManager;

public class ReviewManagerFactory {
    public static ReviewManager create(Context context) {
        return new FakeReviewManager(context);
    }
}
