/*
 * Collects a promo or sweepstakes code in a dialog fragment and reports the result to its target
 * fragment through MyDialogListener. newInstance packs the item list and two mode flags into
 * arguments, onCreate reads them back, and onCreateView picks a layout and calls setupViews, which
 * wires the buttons, the code formatter and one radio button per item. In official-code mode a
 * TextWatcher inserts hyphens, colours the box and sets the shared valid flag that onClick checks
 * before it reports the chosen item's event id with the code.
 */
package com.seldelix.acplus.custom_classes;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.seldelix.acplus.R;
import com.seldelix.acplus.json_models.IapItem;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CustomPromoDialog extends DialogFragment implements View.OnClickListener {
    public Dialog d;
    public Button yes, no;
    /**
     * Selectable items; each radio button's view id is its index in this list, so the checked id
     * picks the event in onClick.
     */
    ArrayList<IapItem> items;
    MyDialogListener listener;
    RadioGroup buttons;
    EditText promoText;
    Button okButton;
    Button cancelButton;
    /**
     * Written by the TextWatcher on every edit and read by onClick; outside official-code mode it
     * becomes true as soon as the text changes.
     */
    Boolean valid=false;
    /**
     * Sweepstakes mode hides the item choice and sends the code with an empty event id and no
     * validity check.
     */
    boolean sweepstakesCode=false;
    /**
     * Turns on hyphen formatting and the 14-character check; when false, any edited text counts as
     * valid.
     */
    boolean acOffialPromocode=true;

    public interface MyDialogListener {
        void userSelectedOk(String eventId,String promoCode,boolean acOfficialPromocode,boolean sweepstakesCode);
        void userCanceled();
    }

    /**
     * Puts the inputs in the arguments Bundle so that onCreate can read them back; putSerializable
     * needs the list and its IapItem elements to be serializable.
     */
    public static CustomPromoDialog newInstance(ArrayList<IapItem> items,boolean acofficial,boolean sweepstake) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("ITEMS", items);
        bundle.putBoolean("ACOFFICIAL", acofficial);
        bundle.putBoolean("SWEEPSTAKES", sweepstake);

        CustomPromoDialog customPromoDialog = new CustomPromoDialog();
        customPromoDialog.setArguments(bundle);

        return customPromoDialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v;
        // With no items outside sweepstakes mode there is nothing to choose, so a layout with only
        // an OK button is used. The same test in setupViews must match this choice, because each
        // branch looks up views that only its layout has.
        if (items.size() < 1 && !sweepstakesCode) {
            v = inflater.inflate(R.layout.custom_promo_dialog_no_events, container);
        } else {
            v = inflater.inflate(R.layout.custom_promo_dialog, container);

        }
        setupViews(v);
        return v;
    }

    public void setupViews(View v) {
        // The cast requires the target fragment to implement MyDialogListener, since every button
        // reports through it.
        listener = (MyDialogListener) getTargetFragment();
        TextView topText;
        if (items.size() < 1 && !sweepstakesCode) {
            okButton = (Button)v.findViewById(R.id.okButton);
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // OK in the no-events layout reports a cancel, because no event can be chosen.
                    listener.userCanceled();
                }
            });

        } else {
             topText = (TextView)v.findViewById(R.id.promo_title_text);
            promoText = (EditText) v.findViewById(R.id.promoCodeBox);
            buttons = (RadioGroup) v.findViewById(R.id.buttonGroup);
            okButton = (Button)v.findViewById(R.id.okButton);
            cancelButton = (Button)v.findViewById(R.id.cancelButton);
            okButton.setOnClickListener(this);
            cancelButton.setOnClickListener(this);
            // Kept so that text shorter than a full code goes back to its original colour after
            // being shown red or green.
            final int color = promoText.getCurrentTextColor();
            if (sweepstakesCode)
            {
                // Sweepstakes codes are not tied to an item, so the radio group is hidden and
                // addButtons adds nothing to it.
                buttons.setVisibility(View.GONE);
                topText.setText("Enter Sweepstakes");
            }


        // beforeTextChanged records whether a lone hyphen is being deleted and in which direction;
        // afterTextChanged then validates, applies that deletion and appends hyphens. Typing ABCD
        // gives ABCD-, five more characters give ABCD-12345-, and three more make the 14-character
        // ABCD-12345-XYZ.
        promoText.addTextChangedListener(new TextWatcher() {
            // State handed from beforeTextChanged to the afterTextChanged of the same edit.
            int hyphenStart;
            boolean deletingHyphen;
            boolean deletingBackward;
            private boolean isFormatting;

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (acOffialPromocode) {


                    // Only input of full length is judged. At 14 characters it goes green if
                    // isValidCode accepts it. At 15 or more it can never match and goes red.
                    // Shorter input is never valid.
                    if (s.length() > 13) {
                        if (isValidCode(s.toString())) {
                            promoText.setTextColor(Color.GREEN);
                            valid = true;
                        } else {
                            promoText.setTextColor(Color.RED);
                            valid = false;
                        }

                    } else {
                        promoText.setTextColor(color);
                        valid = false;
                    }
                    if (!isFormatting) {
                        isFormatting = true;
                        // Detect if the hyphen is being deleted.
                        if (deletingHyphen && hyphenStart > 0) {
                            // Backspace over a hyphen: the hyphen is already gone, so the
                            // character before it is removed too. With ABCD-1 and the cursor after
                            // the hyphen, hyphenStart is 4, the text is ABCD1 and becomes ABC1.
                            if (deletingBackward) {
                                if (hyphenStart - 1 < s.length()) {
                                    s.delete(hyphenStart - 1, hyphenStart);
                                }
                            } else {
                                // Forward delete: the character that followed the hyphen now sits
                                // at hyphenStart and is removed.
                                if (hyphenStart < s.length()) {
                                    s.delete(hyphenStart, hyphenStart + 1);
                                }
                            }
                        }
                        // Insert a hyphen as the user is entering the text.
                        if (s.length() == 4 || s.length() == 10) {
                            // Appends at the end whatever the cursor position, whenever an edit
                            // leaves exactly 4 or 10 characters, including after a deletion.
                            s.append('-');
                        }

                        // Make sure to cleanup and mark that the formatting is done to prevent infinite text change callbacks.
                        isFormatting = false;
                    }
                }
                else {
                    valid=true;
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
                if (acOffialPromocode) {
                    if (!isFormatting) {
                        // Detect if the hyphen is being deleted and its location.
                        int selStart = Selection.getSelectionStart(s);
                        int selEnd = Selection.getSelectionEnd(s);

                        if (s.length() > 1 // Short text, no hyphens.
                                && count == 1 // Deleting.
                                && after == 0 // Deleting.
                                && s.charAt(start) == '-' // A hyphen is being deleted.
                                && selStart == selEnd) { // Nothing is selected.
                            deletingHyphen = true;
                            hyphenStart = start;
                            // Detect specific cursor locations.
                            if (selStart == start + 1) {
                                // A cursor directly after the hyphen means backspace; otherwise it
                                // sat before it, which is a forward delete.
                                deletingBackward = true;
                            } else {
                                deletingBackward = false;
                            }
                        } else {
                            deletingHyphen = false;
                        }
                    }
                }

            }
        });
        // Reached only with the chooser layout, after the radio group has been found.
        addButtons();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before onCreateView in the fragment lifecycle, so items and both flags are set
        // before any layout is chosen.
        super.onCreate(savedInstanceState);
       if(getArguments() != null ) {
            Bundle b = getArguments();
           items = (ArrayList<IapItem>) b.getSerializable("ITEMS");
           acOffialPromocode = b.getBoolean("ACOFFICIAL");
           sweepstakesCode = b.getBoolean("SWEEPSTAKES");

       }
    }



    /**
     * In this branch setupViews has seen at least one item, so the size test below means exactly
     * one item, which is pre-checked and leaves only the code to enter.
     */
    private void addButtons()
    {
        if (!sweepstakesCode) {
            for (int i = 0; i < items.size(); i++) {
                LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                RadioButton rdbtn = (RadioButton) inflater.inflate(R.layout.radio_list_item, buttons, false);
                // The index becomes the view id, which is how onClick maps the checked button back
                // to items.
                rdbtn.setId(i);
                rdbtn.setText(items.get(i).getName());
                rdbtn.setTextColor(Color.BLACK);
                buttons.addView(rdbtn);
            }
            if (items.size() < 2) {
                buttons.check(0);
            }
        }
    }

    /**
     * Matches exactly 14 characters drawn from letters, digits, slash and hyphen. Hyphen positions
     * are not checked, so ABCD-12345-XYZ and ABCDEFGHIJKLMN both pass.
     */
    public boolean isValidCode(String code) {
        String regex = "([a-zA-Z0-9/-]){14}";
        boolean valid=false;
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(code);
        valid = m.matches();
        return valid;
}

    @Override
    public void onClick(View v) {
        // In chooser mode, OK reports only when the box holds a code the watcher marked valid and
        // an item is checked; otherwise the click does nothing and the dialog stays. In
        // sweepstakes mode the code is sent without checks. Any other clicked view is the cancel
        // button.
        if (v.getId() == R.id.okButton) {
            if ((promoText.getText() != null) && (!promoText.getText().toString().equals(""))&&(valid)&&!sweepstakesCode) {
                int pos = buttons.getCheckedRadioButtonId();
                if (pos != -1 || items.size() == 0) {
                    listener.userSelectedOk(items.get(pos).getEventId(), promoText.getText().toString(),acOffialPromocode,sweepstakesCode);
                }
            }
            else if (sweepstakesCode)
            {
                listener.userSelectedOk("", promoText.getText().toString(),acOffialPromocode,sweepstakesCode);
            }
        }
        else
        {
            listener.userCanceled();
        }
    }


}
