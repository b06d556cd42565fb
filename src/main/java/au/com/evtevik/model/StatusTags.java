/*
 * Fills a row of up to four status tag TextViews from a list of badge annotations. Each call first
 * hides the container and every tag field, so a reused view shows nothing left from an earlier
 * call. Then each annotation, in list order, fills the next field: its background comes from the
 * badge colour, and its text is the override text in sentence case, set in bold with the
 * body-medium font token. The container becomes visible only when at least one annotation is
 * shown.
 */
package au.com.evtevik.model;

import analytics.SpannableTextBuilder;
import au.com.evtevik.R;
import app.theme.FontToken;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import java.util.List;
import java.util.Locale;

public class StatusTags {

    /**
     * Field ids in display order; its length caps how many annotations appear.
     */
    public static final int[] STATUS_TAG_FIELDS = new int[]{
            R.id.status_tag_field_1,
            R.id.status_tag_field_2,
            R.id.status_tag_field_3,
            R.id.status_tag_field_4
    };

    @SuppressLint("SetTextI18n")
    public static void setupView(View statusTagsView, List<BadgeAnnotation> badgeAnnotations) {
        // Hiding everything first means an empty list leaves the whole row gone.
        statusTagsView.setVisibility(View.GONE);
        for (int field : STATUS_TAG_FIELDS) {
            TextView statusTagTextView = statusTagsView.findViewById(field);
            if (statusTagTextView != null) {
                statusTagTextView.setVisibility(View.GONE);
            }
        }
        // Annotations past the fourth are skipped. For example, six annotations fill all four
        // fields and the last two are not shown.
        for (int positionCount = 0; positionCount < badgeAnnotations.toArray().length; positionCount++) {
            if (positionCount < STATUS_TAG_FIELDS.length) {
                statusTagsView.setVisibility(View.VISIBLE);
                BadgeAnnotation badgeAnnotation = badgeAnnotations.get(positionCount);
                // This lookup has no null check, unlike the hiding loop, so each of the four ids
                // must exist in the view for any position that is filled.
                TextView statusTagTextView = statusTagsView.findViewById(STATUS_TAG_FIELDS[positionCount]);
                statusTagTextView.setBackgroundResource(badgeAnnotation.getBadge().getBackgroundColour());
                // Sentence-cases the text. For example, "UNDER OFFER" becomes "under offer" and
                // then "Under offer". The override text must be non-null and at least one
                // character long for the substring calls to work.
                String noEllipsisText = badgeAnnotation.getOverrideText().toLowerCase(Locale.ROOT);
                String capitalLetter = noEllipsisText.substring(0, 1)
                        .toUpperCase();
                String text = capitalLetter + noEllipsisText.substring(1);
                statusTagTextView.setText(
                        (SpannableTextBuilder.createBoldSpannable(
                                text,
                                FontToken.StandardTokens.INSTANCE.getBodyMedium(), ""
                        ))
                );

                // Turns off any all-caps styling so the sentence-case text shows as built.
                statusTagTextView.setAllCaps(false);
                statusTagTextView.setVisibility(View.VISIBLE);
            }
        }
    }

}
