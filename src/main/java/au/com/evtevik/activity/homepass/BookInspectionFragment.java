/*
 * Runs an inspection-booking form: it collects a date, a time, a name, an email, a phone number
 * and a postcode, and shows links to the terms and privacy pages. The host activity must implement
 * HomepassMainFragmentCallback, which onAttach enforces. onCreateView reads the starting date,
 * time, agent name and listing id from that callback and prefills the contact fields from
 * AppPreferences. Each is...Valid method reads one field, shows or clears its error text and field
 * background, and toggles the submit button. Pickers and text watchers call these methods as the
 * user edits. On submit, a fully valid form is saved back to AppPreferences and passed to
 * HomePassSubmitter.
 */
package au.com.evtevik.activity.homepass;

import analytics.AnalyticsTracking;
import analytics.AppPreferences;
import analytics.DateUtils;
import analytics.LocationOrdering;
import analytics.MapLabelUtils;
import analytics.PreferenceKey;
import analytics.TimeSelectionDialog;
import analytics.UiUtils;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import au.com.evtevik.EvtevikResourceIdsA;
import au.com.evtevik.AppContext;
import au.com.evtevik.DrawableIds;
import au.com.evtevik.ResourceIds;
import au.com.evtevik.StringIds;
import au.com.evtevik.StringResources;
import au.com.evtevik.View.FontButton;
import au.com.evtevik.View.FontEditText;
import au.com.evtevik.View.FontTextView;
import au.com.evtevik.activity.WebViewActivity;

import java.util.Calendar;
import java.util.Date;

public class BookInspectionFragment extends Fragment {
    public static String ADDRESS_ARG = "HOMEPASS_ADDRESS";
    public static String LISTING_ID_ARG = "PROPERTY_LISTING_ID";
    public static String AGENT_NAME_ARG = "HOMEPASS_AGENT_NAME";

    public static String TEST_DATE_ARG = "HOMEPASS_TEST_DATE";
    public static String TEST_HOUR_ARG = "HOMEPASS_TEST_HOUR";
    public static String TEST_MINUTE_ARG = "HOMEPASS_TEST_MINUTE";

    /**
     * These two are used together: a number starting with LOCAL_PHONE_PREFIX has that prefix
     * replaced by COUNTRY_CODE_PREFIX, so a 10-character "04…" number becomes a 12-character
     * "+614…" number.
     */
    public static String COUNTRY_CODE_PREFIX = "+614";
    public static String LOCAL_PHONE_PREFIX = "04";

    /**
     * These messages are static, so every instance shares them. They stay empty until onCreateView
     * first loads them from resources.
     */
    private static String dateError = "";
    private static String timeError = "";
    private static String pastTimeError = "";
    private static String phoneInvalidError = "";
    private static String phoneEmptyError = "";
    private static String nameError = "";
    private static String emailInvalidError = "";
    private static String emailEmptyError = "";

    /**
     * Assigned in onAttach. onCreateView and the submit listener call it without a null check, so
     * they rely on attach having happened first.
     */
    private BookInspectionFragment.HomepassMainFragmentCallback callback;
    /**
     * -1 for hour and minute means no time has been chosen yet. isDateTimeValid runs its past-time
     * check only when the date, hour and minute are all set.
     */
    private Date selectedDate = null;
    private int selectedHour = -1;
    private int selectedMinute = -1;

    /**
     * Does nothing once the view is gone. Every validator calls this, so the button's enabled
     * state follows whichever validator ran most recently, not the whole form.
     */
    private void setSubmitEnabled(boolean enabled) {
        View rootView = getView();
        if (LocationOrdering.isNotNull(rootView)) {
            FontButton submitButton = rootView.findViewById(ResourceIds.submitButton);
            View submitImage = rootView.findViewById(ResourceIds.submitImage);

            submitButton.setEnabled(enabled);
            submitImage.setEnabled(enabled);
        }
    }

    private void clearError(TextView error) {
        error.setText("");
    }

    /**
     * The spans are placed by character offsets into the text "label + space + terms + space + '
     * and ' + privacy". Changing the appended pieces means recomputing both ranges below.
     */
    private void setupTermsLinks(View rootView) {
        String termsLabel = getResources().getString(StringResources.termsLabel);
        String termsLinkText = getResources().getString(StringResources.termsLinkText);
        String privacyLinkText = getResources().getString(StringResources.privacyLinkText);

        SpannableStringBuilder builder = new SpannableStringBuilder(termsLabel);
        builder.append(" ")
                .append(termsLinkText)
                .append(" ")
                .append(" and ")
                .append(privacyLinkText);

        // Copies the builder's text into a plain SpannableString, so the offsets below index that
        // exact character sequence.
        SpannableString linkText = new SpannableString(builder.toString());

        // Opens the terms URL in WebViewActivity. The span runs from just after the label and its
        // space to the end of the terms text. For example, with a label of length 10 and terms of
        // length 5, it covers 11 to 16.
        linkText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("url", getResources().getString(StringResources.termsUrl));
                intent.putExtra("title", getResources().getString(StringResources.termsLinkText));
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Keeps the clickable look without an underline, painting the text in the
                // linkColor resource.
                ds.setUnderlineText(false);
                ds.linkColor = getResources().getColor(StringIds.linkColor);
                ds.setColor(ds.linkColor);
            }
        }, termsLabel.length()+1, termsLabel.length() + 1 + termsLinkText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The privacy range skips the single space and " and " (1 + 5 characters), so it starts 6
        // characters after the terms text ends. With lengths 10, 5 and 7 it covers 22 to 29, which
        // is exactly the end of the 29-character string.
        linkText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("url", getResources().getString(StringResources.privacyUrl));
                intent.putExtra("title", getResources().getString(StringResources.privacyLinkText));
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.linkColor = getResources().getColor(StringIds.linkColor);
                ds.setColor(ds.linkColor);
            }
        }, termsLabel.length()+1+termsLinkText.length()+6, termsLabel.length()+1+termsLinkText.length()+5+privacyLinkText.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        FontTextView terms = rootView.findViewById(ResourceIds.termsText);
        // Without LinkMovementMethod, taps on the TextView never reach the ClickableSpans.
        terms.setMovementMethod(LinkMovementMethod.getInstance());
        terms.setText(linkText);
    }

    /**
     * valid decides between error and normal styling. isEmpty matters only when invalid, choosing
     * the empty message over the invalid-format message.
     */
    private void updatePhoneError(View rootView, boolean valid, boolean isEmpty) {
        if (LocationOrdering.isNull(rootView)) {
            return;
        }
        FontTextView phoneError = rootView.findViewById(ResourceIds.phoneError);
        ConstraintLayout phoneContainer = rootView.findViewById(ResourceIds.phoneContainer);

        if (!valid) {
            setSubmitEnabled(false);
            phoneError.setVisibility(View.VISIBLE);
            phoneError.setText(isEmpty ? phoneEmptyError : phoneInvalidError);
            phoneContainer.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.fieldErrorBackground));
        } else {
            setSubmitEnabled(true);
            phoneError.setVisibility(View.GONE);
            clearError(phoneError);
            phoneContainer.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.fieldBackground));
        }
    }

    /**
     * Validates the rendered date and time text, not the fields, so a shown label counts as
     * chosen. The date is checked first and returns early, so a time error is shown only once a
     * date exists. A shown time is then rejected if the combined date, hour and minute lie before
     * now.
     */
    private boolean isDateTimeValid() {
        View rootView = getView();
        if (LocationOrdering.isNull(rootView)) {
            return false;
        }

        String selectedDate = ((FontTextView) getView().findViewById(ResourceIds.dateText)).getText().toString();
        FontTextView dateError = rootView.findViewById(ResourceIds.dateError);
        ConstraintLayout dateContainer = rootView.findViewById(ResourceIds.dateContainer);
        if (selectedDate.isEmpty()) {
            dateError.setVisibility(View.VISIBLE);
            dateError.setText(BookInspectionFragment.dateError);
            setSubmitEnabled(false);
            dateContainer.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.fieldErrorBackground));
            return false;
        } else {
            clearError(dateError);
            dateError.setVisibility(View.GONE);
            dateContainer.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.fieldBackground));
        }

        String selectedTime = ((FontTextView) getView().findViewById(ResourceIds.timeText)).getText().toString();
        FontTextView timeError = rootView.findViewById(ResourceIds.timeError);
        ConstraintLayout timeContainer = rootView.findViewById(ResourceIds.timeContainer);

        if (selectedTime.isEmpty()) {
            timeError.setVisibility(View.VISIBLE);
            timeError.setText(BookInspectionFragment.timeError);
            timeContainer.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.fieldErrorBackground));
            setSubmitEnabled(false);
            return false;
        } else {
            // The date from the picker keeps the time of day at which it was picked, so only hour
            // and minute are overwritten. The seconds carried along make the comparison with now
            // slightly finer than a minute.
            if (this.selectedDate != null && selectedHour > -1 && selectedMinute > -1) {
                Calendar testCal = Calendar.getInstance();
                testCal.setTime(this.selectedDate);
                testCal.set(Calendar.HOUR_OF_DAY, this.selectedHour);
                testCal.set(Calendar.MINUTE, this.selectedMinute);

                // has the time slipped into the past?
                if (testCal.getTime().before(new Date())) {
                    timeError.setVisibility(View.VISIBLE);
                    timeError.setText(BookInspectionFragment.pastTimeError);
                    timeContainer.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.fieldErrorBackground));
                    setSubmitEnabled(false);
                    return false;
                }
            }

            setSubmitEnabled(true);
            timeError.setVisibility(View.GONE);
            clearError(timeError);
            timeContainer.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.fieldBackground));
            return true;
        }
    }

    /**
     * An empty email gets the empty message. Otherwise the text must fully match Android's
     * Patterns.EMAIL_ADDRESS, or it gets the invalid message.
     */
    private boolean isEmailValid() {
        View rootView = getView();
        if (LocationOrdering.isNull(rootView)) {
            return false;
        }

        String emailStr = ((FontEditText) getView().findViewById(ResourceIds.emailInput)).getText().toString();
        FontTextView emailError = rootView.findViewById(ResourceIds.emailError);
        ConstraintLayout emailContainer = rootView.findViewById(ResourceIds.emailContainer);

        if (emailStr.isEmpty()) {
            emailError.setVisibility(View.VISIBLE);
            emailError.setText(emailEmptyError);
            emailContainer.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.fieldErrorBackground));
            setSubmitEnabled(false);
            return false;
        } else if(!Patterns.EMAIL_ADDRESS.matcher(emailStr).matches()) {
            emailError.setVisibility(View.VISIBLE);
            emailError.setText(emailInvalidError);
            setSubmitEnabled(false);
            emailContainer.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.fieldErrorBackground));
            return false;
        } else {
            clearError(emailError);
            emailError.setVisibility(View.GONE);
            setSubmitEnabled(true);
            emailContainer.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.fieldBackground));
            return true;
        }
    }

    /**
     * Normalises the number, then checks prefix and length before the fuller check. "0412345678"
     * becomes "+61412345678" (12 chars) and goes on to MapLabelUtils.isValidAustralianPhone.
     * "+61412345678" passes the prefix test unchanged. "0212345678" matches neither prefix and is
     * rejected without the fuller check.
     */
    private boolean isPhoneValid() {
        View rootView = getView();
        if (LocationOrdering.isNull(rootView)) {
            updatePhoneError(rootView, false, false);
            return false;
        }

        String phoneStr = ((FontEditText) getView().findViewById(ResourceIds.phoneInput)).getText().toString();

        if (phoneStr.isEmpty()) {
            updatePhoneError(rootView, false, true);
            return false;
        }
        else {
            // replaceFirst treats its first argument as a regex. "04" has no special characters,
            // so only the leading 04 is replaced.
            if (phoneStr.startsWith(LOCAL_PHONE_PREFIX))
                phoneStr = phoneStr.replaceFirst(LOCAL_PHONE_PREFIX, COUNTRY_CODE_PREFIX);

            if (phoneStr.startsWith(COUNTRY_CODE_PREFIX) && phoneStr.length() == 12) {
                // now validate rest of phone
                if(!MapLabelUtils.isValidAustralianPhone(phoneStr)) {
                    updatePhoneError(rootView, false, false);
                    return false;
                } else {
                    updatePhoneError(rootView, true, false);
                    return true;
                }
            } else {
                updatePhoneError(rootView, false, false);
                return false;
            }
        }
    }

    /**
     * Only emptiness is checked, so whitespace-only names pass.
     */
    private boolean isNameValid() {
        View rootView = getView();
        if (LocationOrdering.isNull(rootView)) {
            return false;
        }

        String nameStr = ((FontEditText) getView().findViewById(ResourceIds.nameInput)).getText().toString();
        FontTextView nameError = rootView.findViewById(ResourceIds.nameError);
        ConstraintLayout nameContainer = rootView.findViewById(ResourceIds.nameContainer);

        if (nameStr.isEmpty()) {
            nameError.setVisibility(View.VISIBLE);
            nameError.setText(BookInspectionFragment.nameError);
            nameContainer.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.fieldErrorBackground));
            setSubmitEnabled(false);
            return false;
        } else {
            nameError.setVisibility(View.GONE);
            clearError(nameError);
            setSubmitEnabled(true);
            nameContainer.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.fieldBackground));
            return true;
        }
    }

    /**
     * The host supplies the booking's address, listing id, agent name and starting date and time.
     * onCreateView treats an hour or minute of -1 or less as no preset time.
     */
    public interface HomepassMainFragmentCallback extends HomepassMainFragment.Callback {
        String getAddress();
        String getListingId();
        String getAgentName();

        int getTestHour();
        int getTestMinute();

        Date getTestDate();

        void setTestDates(Date testDate, Date bail1DaysDate);
    }

    /**
     * The && chain short-circuits in the order email, phone, name, date/time. Fields after the
     * first failure are not validated, so their error messages are not refreshed on that tap.
     */
    private final View.OnClickListener submitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            if (isEmailValid() && isPhoneValid() && isNameValid() && isDateTimeValid()) {
                // Builds the booking instant from the chosen day plus selectedHour:selectedMinute.
                // Seconds and milliseconds are zeroed so the submitted time is an exact minute.
                Calendar dateCal = Calendar.getInstance();
                dateCal.setTime(selectedDate);
                dateCal.set(Calendar.MINUTE, selectedMinute);
                dateCal.set(Calendar.HOUR_OF_DAY, selectedHour);
                dateCal.set(Calendar.SECOND, 0);
                dateCal.set(Calendar.MILLISECOND, 0);

                AnalyticsTracking.tracker.trackEvent("uiAction",
                        "buttonPress",
                        "PropertyDetail_BookInspectionConfirm");

                UiUtils.hideKeyboardFromView(getActivity(), view);

                String phone = ((FontEditText) getView().findViewById(ResourceIds.phoneInput)).getText().toString();
                String name = ((FontEditText) getView().findViewById(ResourceIds.nameInput)).getText().toString();
                String postcode = ((FontEditText) getView().findViewById(ResourceIds.postcodeInput)).getText().toString();
                String email = ((FontEditText) getView().findViewById(ResourceIds.emailInput)).getText().toString();

                // Applies the same 04 to +614 rewrite as isPhoneValid, so the stored and submitted
                // number is the form that passed validation.
                String newphone = phone.startsWith(BookInspectionFragment.LOCAL_PHONE_PREFIX) ? phone.replaceFirst(BookInspectionFragment.LOCAL_PHONE_PREFIX, BookInspectionFragment.COUNTRY_CODE_PREFIX): phone;

                // Saved so onCreateView can prefill these fields the next time the form opens.
                AppPreferences.getInstance(AppContext.getInstance()).putString(PreferenceKey.CONTACT_FORM_PHONE, newphone);
                AppPreferences.getInstance(AppContext.getInstance()).putString(PreferenceKey.CONTACT_FORM_EMAIL, email);
                AppPreferences.getInstance(AppContext.getInstance()).putString(PreferenceKey.CONTACT_FORM_NAME, name);
                AppPreferences.getInstance(AppContext.getInstance()).putString(PreferenceKey.CONTACT_FORM_POSTCODE, postcode);

                // The same callback object is passed to the submitter, and the listing id comes
                // from the host.
                HomePassSubmitter submitter = new HomePassSubmitter(callback);
                submitter.submit(getActivity(), name, email, newphone, postcode, dateCal.getTime(), callback.getListingId());
            }
        }
    };

    /**
     * The host activity must implement the callback. Otherwise the cast fails and is rethrown with
     * a message naming the context.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            this.callback = (BookInspectionFragment.HomepassMainFragmentCallback)context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement HomepassMainFragmentCallback");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(EvtevikResourceIdsA.fragmentBookInspection, container, false);

        // The error messages must be loaded before any validator can show them.
        BookInspectionFragment.dateError =  getResources().getString(StringResources.dateErrorMessage);
        BookInspectionFragment.emailEmptyError =  getResources().getString(StringResources.emailEmptyErrorMessage);
        BookInspectionFragment.nameError =  getResources().getString(StringResources.nameErrorMessage);
        BookInspectionFragment.phoneEmptyError =  getResources().getString(StringResources.phoneEmptyErrorMessage);
        BookInspectionFragment.emailInvalidError =  getResources().getString(StringResources.emailInvalidErrorMessage);
        BookInspectionFragment.phoneInvalidError =  getResources().getString(StringResources.phoneInvalidErrorMessage);
        BookInspectionFragment.timeError = getString(StringResources.timeErrorMessage);
        BookInspectionFragment.pastTimeError = getString(StringResources.pastTimeErrorMessage);

        // A preset date from the host is shown straight away in the date label.
        selectedDate = callback.getTestDate();
        if (selectedDate != null) {
            String dateStr = DateUtils.formatDate(selectedDate);
            ((FontTextView) rootView.findViewById(ResourceIds.dateText)).setText(dateStr);

            isDateTimeValid();
        }

        // Times are shown in 12-hour form. For example, 13:30 shows as "1:30 pm", 0:00 as "12:00
        // am" and 12:00 as "12:00 pm". Any minute other than 0 is rendered as "30", while
        // selectedMinute keeps the actual value.
        selectedHour = callback.getTestHour();
        selectedMinute = callback.getTestMinute();

        if (selectedHour > -1 && selectedMinute > -1)  {
            TextView timeText = ((FontTextView) rootView.findViewById(ResourceIds.timeText));
            timeText.setText(new StringBuilder()
                    .append(selectedHour > 12 ? selectedHour-12:(selectedHour == 0 ? "12" : selectedHour))
                    .append(":")
                    .append(selectedMinute == 0 ? "00" : "30")
                    .append(selectedHour >= 12 ? " pm" : " am").toString());
        }

        FontTextView subheading = ((FontTextView)rootView.findViewById(ResourceIds.subheading));

        // Replaces the {primaryAgent} placeholder from the layout text, or removes it when the
        // host has no agent name.
        if(callback.getAgentName() != null) {
            // set the subheading text
            subheading.setText(subheading.getText().toString().replace("{primaryAgent}", callback.getAgentName()));
        } else {
            subheading.setText(subheading.getText().toString().replace("{primaryAgent}", ""));
        }

        ((FontButton)rootView.findViewById(ResourceIds.submitButton)).setOnClickListener(submitClickListener);
        rootView.findViewById(ResourceIds.submitButton).setOnClickListener(submitClickListener);

        // automatically fill in contact details
        String name = AppPreferences.getInstance(getActivity()).getStringWithDefault(PreferenceKey.CONTACT_FORM_NAME, "");
        // The fields are prefilled before the TextChangeWatchers are attached at the end of this
        // method, so these setText calls trigger no validation.
        String email = AppPreferences.getInstance(getActivity()).getStringWithDefault(PreferenceKey.CONTACT_FORM_EMAIL, "");
        String phone = AppPreferences.getInstance(getActivity()).getStringWithDefault(PreferenceKey.CONTACT_FORM_PHONE, "");
        String postcode = AppPreferences.getInstance(getActivity()).getStringWithDefault(PreferenceKey.CONTACT_FORM_POSTCODE, "");

        ((FontEditText) rootView.findViewById(ResourceIds.nameInput)).setText(name);
        ((FontEditText) rootView.findViewById(ResourceIds.emailInput)).setText(email);
        ((FontEditText) rootView.findViewById(ResourceIds.phoneInput)).setText(phone);
        ((FontEditText) rootView.findViewById(ResourceIds.postcodeInput)).setText(postcode);

        // The picker opens on today, limited to between now and 14 days ahead. The chosen day is
        // then formatted into the label and revalidated with any time already picked.
        rootView.findViewById(ResourceIds.dateContainer)
                .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Calendar calendar = Calendar.getInstance();
                final int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        // A fresh Calendar keeps the current time of day. Only the day, month and
                        // year are replaced.
                        Calendar calender = Calendar.getInstance();
                        calender.set(Calendar.DAY_OF_MONTH, day);
                        calender.set(Calendar.YEAR, year);
                        calender.set(Calendar.MONTH, month);

                        selectedDate = calender.getTime();
                        String dateStr = DateUtils.formatDate(selectedDate);

                        ((FontTextView) rootView.findViewById(ResourceIds.dateText)).setText(dateStr);
                        isDateTimeValid();
                    }
                }, year, month, day);

                // The minimum is taken before the 14-day add, because the same Calendar is then
                // moved forward for the maximum.
                datePickerDialog.getDatePicker().setMinDate(calendar.getTimeInMillis() );
                calendar.add(Calendar.DAY_OF_MONTH, 14);
                datePickerDialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());

                datePickerDialog.show();
            }
        });

        // The picker opens at the current hour and minute. The chosen value is stored, rendered
        // with the same 12-hour rules used for the preset time, and revalidated against the chosen
        // date.
        rootView.findViewById(ResourceIds.timeContainer)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final Calendar c = Calendar.getInstance();
                        int hour = c.get(Calendar.HOUR_OF_DAY);
                        int minute = c.get(Calendar.MINUTE);

                        // Launch Time Picker Dialog
                        TimeSelectionDialog timePickerDialog = new TimeSelectionDialog(getActivity(),
                            new TimePickerDialog.OnTimeSetListener() {
                                @Override
                                public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                                    // hourOfDay (0–23) and minute are as reported by
                                    // TimePickerDialog.
                                    selectedHour = hourOfDay;
                                    selectedMinute = minute;

                                    ((FontTextView) rootView.findViewById(ResourceIds.timeText)).setText(
                                            new StringBuilder()
                                                    .append(hourOfDay > 12 ? hourOfDay-12:(hourOfDay == 0 ? "12" : hourOfDay))
                                                    .append(":")
                                                    .append(minute == 0 ? "00" : "30")
                                                    .append(hourOfDay >= 12 ? " pm" : " am").toString()
                                    );

                                    isDateTimeValid();
                                }
                            }, hour, minute, false);

                        timePickerDialog.show();
                    }
                });

        // Must run after inflation because it looks up termsText in rootView.
        setupTermsLinks(rootView);

        // set the validation watchers
        FontEditText nameInput = rootView.findViewById(ResourceIds.nameInput);
        // Each watcher revalidates its own field on every edit. Date and time are revalidated by
        // their picker callbacks instead, and the postcode has no validation.
        new TextChangeWatcher(nameInput, new TextChangeWatcher.TextChangeCallback() {
            @Override
            public void onTextChange(String text) {
                isNameValid();
            }
        });

        FontEditText emailInput = rootView.findViewById(ResourceIds.emailInput);
        new TextChangeWatcher(emailInput, new TextChangeWatcher.TextChangeCallback() {
            @Override
            public void onTextChange(String text) {
                isEmailValid();
            }
        });

        FontEditText phoneInput = rootView.findViewById(ResourceIds.phoneInput);
        new TextChangeWatcher(phoneInput, new TextChangeWatcher.TextChangeCallback() {
            @Override
            public void onTextChange(String text) {
                isPhoneValid();
            }
        });

        return rootView;
    }
}
