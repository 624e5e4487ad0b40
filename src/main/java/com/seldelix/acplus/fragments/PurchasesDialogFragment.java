/*
 * Shows a dialog listing purchasable items, each with a buy button, plus restore and promo-code
 * buttons. Items come from QiuIapSingleton and owned purchases from two AccountManager lists, one
 * from Google Play and one from the Parse user. loadIaps reads them, restorePurchases refreshes
 * both, and the restore callbacks feed the new lists into setupRecyclerview. Controls stay
 * disabled while a restore or redemption runs. The promo flow picks a code type, opens
 * CustomPromoDialog targeting this fragment, and redeems the code in userSelectedOk.
 */
package com.seldelix.acplus.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.seldelix.acplus.R;
import com.seldelix.acplus.activities.BaseActivity;
import com.seldelix.acplus.custom_classes.AccountManager;
import com.seldelix.acplus.custom_classes.CustomPromoDialog;
import com.seldelix.acplus.custom_classes.ParseErrorHandler;
import com.seldelix.acplus.custom_classes.PurchaseHandler;
import com.seldelix.acplus.json_models.IapItem;
import com.seldelix.acplus.singletons.QiuIapSingleton;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.bumptech.glide.Glide;
import com.parse.FunctionCallback;
import com.parse.ParseCloud;
import com.parse.ParseException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import timber.log.Timber;

/**
 * A simple {@link DialogFragment} subclass.
 */
public class PurchasesDialogFragment extends DialogFragment implements CustomPromoDialog.MyDialogListener, PurchaseHandler {

    Unbinder unbinder;
    /**
     * Product ids owned on Google Play; the adapter matches them as "ac.2015." followed by the
     * event id.
     */
    ArrayList<String> gplayIaps;
    /**
     * Event ids owned according to the Parse user; the adapter matches them in upper case.
     */
    ArrayList<String> parseIaps;
    List<IapItem> iapItems;
    /**
     * Items offered for promo codes, rebuilt on each promo button press and handed to
     * CustomPromoDialog.
     */
    ArrayList<IapItem> unPurchased;
    /**
     * The promo entry dialog that is open; userSelectedOk and userCanceled dismiss it.
     */
    CustomPromoDialog dialog;

    @BindView(R.id.purchases_recycler)
    RecyclerView purchasesRecycler;
    @BindView(R.id.restore_button)
    Button restoreButton;
    @BindView(R.id.promo_button)
    Button promoButton;
    @BindView(R.id.login_dialog_ac_image)
    ImageView loginDialogAcImage;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View fragView = inflater.inflate(R.layout.purchases_dialog, container);

        // Binding must happen here, before onViewCreated, because loadIaps uses purchasesRecycler
        // and the buttons.
        unbinder = ButterKnife.bind(this, fragView);
        return fragView;
    }

    @Override
    public void onViewCreated(View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // If items haven't been fetched yet, the activity is asked to fetch them. loadIaps still
        // runs now, and setupRecyclerview shows nothing while iapItems is null.
        if (QiuIapSingleton.getInstance().qiuIaps == null) {
            BaseActivity activity = (BaseActivity) getActivity();
            if (activity != null) {
                activity.getQiuIaps();
            }
        }
        loadIaps();
        Glide.with(getContext()).load(R.drawable.aclogo).into(loginDialogAcImage);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view references and drops the lists, so a new view starts over from
        // loadIaps.
        unbinder.unbind();
        dialog = null;
        unPurchased = null;
        parseIaps = null;
        gplayIaps = null;
        iapItems = null;
    }

    @OnClick({R.id.promo_button, R.id.restore_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.promo_button:
                getPromoCode();
                break;
            case R.id.restore_button:
                restorePurchases();
                break;
            default:
                break;
        }
    }

    @Override
    public void purchasedCallback(String itemId, TransactionDetails details) {
        // A new Play purchase is picked up by rereading the account's list rather than by using
        // the transaction details.
        gplayIaps = AccountManager.getInstance().gplayIaps;
        setupRecyclerview();
    }


    public void loadIaps() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        linearLayoutManager.setAutoMeasureEnabled(true);
        purchasesRecycler.setLayoutManager(linearLayoutManager);
        purchasesRecycler.setNestedScrollingEnabled(true);
        purchasesRecycler.setHasFixedSize(true);
        purchasesRecycler.setVerticalScrollBarEnabled(true);

        iapItems = QiuIapSingleton.getInstance().qiuIaps;
        gplayIaps = AccountManager.getInstance().gplayIaps;
        parseIaps = AccountManager.getInstance().purchases;

        // If either purchase list is missing, a restore starts. The list is still built right away
        // from what is known, and the restore callbacks update it later.
        if (gplayIaps == null || parseIaps == null) {
            restorePurchases();
        }
        setupRecyclerview();
    }

    public void refreshParseUser() {
        // Refreshes the Parse user; on success it clears AccountManager.parseFailed.
        AccountManager.getInstance().update(getActivity(), new AccountManager.UpdateCallback() {
            @Override
            public void done(ParseException e) {
                if (e == null) {
                    AccountManager.getInstance().parseFailed = false;
                    // A reference comparison: only a different list object from the account
                    // triggers a rebuild.
                    if (AccountManager.getInstance().purchases != parseIaps) {
                        parseIaps = AccountManager.getInstance().purchases;
                        setupRecyclerview();
                    }
                } else {
                    // Failures go to ParseErrorHandler with the hosting activity.
                    ParseErrorHandler.handleError(e, (BaseActivity) getActivity());
                }
            }
        });

    }

    public void restorePurchases() {
        // Controls are disabled so no second restore or redemption starts while this one is
        // pending; purchasesRestoredCallback re-enables them.
        promoButton.setEnabled(false);
        restoreButton.setEnabled(false);
        purchasesRecycler.setEnabled(false);
        refreshParseUser();
        BaseActivity baseActivity = (BaseActivity) getActivity();
        if (baseActivity != null) {
            // This fragment is passed as the PurchaseHandler, so the Play result arrives in
            // purchasesRestoredCallback.
            baseActivity.getUserPurchasesGplay(this);
        }
    }

    public void setupRecyclerview() {
        // Nothing is shown until the item list is loaded.
        if (iapItems != null) {
            // The first call creates the adapter; later calls reuse it and refresh it only when
            // some list differs.
            if (purchasesRecycler.getAdapter() == null) {
                PurchasesRecyclerAdapter purchasesAdapter = new PurchasesRecyclerAdapter(iapItems, gplayIaps, parseIaps);
                purchasesRecycler.setAdapter(purchasesAdapter);
            } else {

                // Checks if lists contain the same data if not update them
                PurchasesRecyclerAdapter purchasesAdapter = ((PurchasesRecyclerAdapter) purchasesRecycler.getAdapter());
                // The adapter holds copies of the purchase lists, so a shorter list or one changed
                // in place also differs: the adapter has [A, B] and the new list is [A], so update.
                if ((purchasesAdapter.parsePurchases != null && parseIaps != null && !purchasesAdapter.parsePurchases.equals(parseIaps))
                        || (purchasesAdapter.items != null && iapItems != null && !purchasesAdapter.items.equals(iapItems))
                        || (purchasesAdapter.userPurchases != null && gplayIaps != null && !purchasesAdapter.userPurchases.equals(gplayIaps))) {
                    // Copies the new lists into the adapter and rebinds every row.
                    purchasesAdapter.updateData(iapItems, gplayIaps, parseIaps);
                    purchasesRecycler.getAdapter().notifyDataSetChanged();
                } else if ((purchasesAdapter.parsePurchases == null && (parseIaps != null && !parseIaps.isEmpty()))
                        || (purchasesAdapter.items == null && (iapItems != null && !iapItems.isEmpty()))
                        || (purchasesAdapter.userPurchases == null && (gplayIaps != null && !gplayIaps.isEmpty()))) {
                    // Reached when the adapter held null for a list that is now non-empty, which
                    // the test above skips because it needs both sides non-null. For example, the
                    // adapter has userPurchases null and gplayIaps is ["ac.2015.x"].
                    purchasesAdapter.updateData(iapItems, gplayIaps, parseIaps);
                    purchasesRecycler.getAdapter().notifyDataSetChanged();
                }
            }
        }
    }


    @Override
    public void purchasesRestoredCallback(ArrayList<String> yourPurchases) {
        // The Play restore has returned, so the controls disabled by restorePurchases are usable
        // again.
        restoreButton.setEnabled(true);
        purchasesRecycler.setEnabled(true);
        promoButton.setEnabled(true);
        // The Play result replaces its list; the Parse list is updated separately in
        // refreshParseUser's callback.
        gplayIaps = yourPurchases;
        setupRecyclerview();
    }

    @Override
    public void purchasesListCallback(List<SkuDetails> skuDetails) {

    }

    /**
     * CLASSES
     */

    class PurchasesRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        class PurchasesViewHolder extends RecyclerView.ViewHolder {
            Button buyButton;
            TextView purchaseTitle;
            TextView purchaseDate;

            PurchasesViewHolder(View view) {
                super(view);
                this.buyButton = view.findViewById(R.id.purchase_buy_button);
                this.purchaseTitle = view.findViewById(R.id.purchase_event_title);
                this.purchaseDate = view.findViewById(R.id.purchase_event_date);
            }

        }

        /**
         * Holds the item list itself, not a copy; only the two purchase lists are copied in
         * updateData.
         */
        List<IapItem> items;
        ArrayList<String> userPurchases;
        ArrayList<String> parsePurchases;


        /**
         * Keeps copies of the purchase lists, so setupRecyclerview compares them against the
         * fragment's current ones even when a shared list changes in place.
         */
        PurchasesRecyclerAdapter(List<IapItem> items, ArrayList<String> userPurchases, ArrayList<String> parsePurchases) {
            updateData(items, userPurchases, parsePurchases);
        }

        public void updateData(List<IapItem> iapItems, ArrayList<String> userPurchases, ArrayList<String> parseIaps) {
            items = iapItems;
            // A null list stays null, which the second branch in setupRecyclerview relies on.
            this.userPurchases = userPurchases == null ? null : new ArrayList<>(userPurchases);
            parsePurchases = parseIaps == null ? null : new ArrayList<>(parseIaps);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.purchases_recycler_item, parent, false);

            return new PurchasesViewHolder(view);
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PurchasesViewHolder viewHolder = (PurchasesViewHolder) holder;
            final IapItem item = items.get(position);


            viewHolder.purchaseDate.setText(item.getDate());
            viewHolder.purchaseTitle.setText(item.getName());

            // An item counts as owned by either source. For event id "abc", a Play id
            // "ac.2015.abc" or a Parse entry "ABC" marks it purchased.
            if ((userPurchases != null && userPurchases.contains("ac.2015." + item.getEventId()))
                    || (parsePurchases != null && parsePurchases.contains(item.getEventId().toUpperCase()))) {
                viewHolder.buyButton.setBackgroundColor(getActivity().getResources().getColor(R.color.colorControlHighlight));
                viewHolder.buyButton.setEnabled(false);
                viewHolder.buyButton.setText("PURCHASED");
            } else {
                // Unowned items follow their status; an unknown status leaves the button as the
                // recycled view last had it.
                switch (item.getStatus()) {
                    case "ready-for-sale":
                        viewHolder.buyButton.setBackgroundColor(getActivity().getResources().getColor(R.color.colorAccent));
                        viewHolder.buyButton.setEnabled(true);
                        viewHolder.buyButton.setText("BUY");
                        break;
                    case "finished":
                        viewHolder.buyButton.setEnabled(false);
                        viewHolder.buyButton.setBackgroundColor(getActivity().getResources().getColor(R.color.disabled));
                        viewHolder.buyButton.setText("FINISHED");
                        break;
                    case "not-ready-for-sale":
                        viewHolder.buyButton.setEnabled(false);
                        viewHolder.buyButton.setBackgroundColor(getActivity().getResources().getColor(R.color.disabled));
                        viewHolder.buyButton.setText("TBD");
                        break;
                    default:
                        break;
                }
            }

            // The listener is set on every row, including disabled ones; this fragment is passed
            // as the PurchaseHandler for the result.
            viewHolder.buyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((BaseActivity) getActivity()).purchaseIap("ac.2015." + item.getEventId(), PurchasesDialogFragment.this);
                }
            });
        }

        @Override
        public int getItemCount() {
            // The adapter is only created when iapItems is non-null, so items is set here.
            return items.size();
        }
    }

    private void getPromoCode() {


        // Starts empty on each press and fills from isPurchased callbacks.
        unPurchased = new ArrayList<>();
        if (iapItems != null) {
            // checks for available purchases and displays them in popup list
            for (final IapItem iapItem : iapItems) {
                AccountManager.isPurchased(iapItem.getEventId(), getActivity(), new AccountManager.PurchaseCallback() {
                    @Override
                    public void isPurchased(boolean purchased) {
                        // Keeps items that are not owned, whose event id has no "season" in any
                        // letter case, and whose promo flag is "1".
                        if (!purchased && !iapItem.getEventId().toLowerCase().contains("season") && iapItem.getAllowPromocodes().equals("1")) {
                            unPurchased.add(iapItem);
                        }
                    }
                });

            }

            // A picker for the code type: the sponsor and official buttons open CustomPromoDialog
            // with the official flag set to false or true.
            final Dialog promoTypeDialog = new Dialog(getActivity());
            promoTypeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            promoTypeDialog.setContentView(R.layout.promo_type_dialog);
            final Button sponsorButton = promoTypeDialog.findViewById(R.id.promo_button_sponsor);
            final Button acOfficialButton = promoTypeDialog.findViewById(R.id.promo_button_ac);
            final Button sweepstakeButton = promoTypeDialog.findViewById(R.id.promo_button_sweepstake);

            if (sponsorButton != null) {
                sponsorButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (promoTypeDialog.isShowing()) promoTypeDialog.dismiss();
                        dialog = CustomPromoDialog.newInstance(unPurchased, false, false);
                        // Making this fragment the target lets CustomPromoDialog report back
                        // through userSelectedOk or userCanceled.
                        dialog.setTargetFragment(PurchasesDialogFragment.this, 300);
                        FragmentManager fm = getFragmentManager();
                        dialog.show(fm, "sponsor_dialog");
                    }
                });
            }
            if (acOfficialButton != null) {
                acOfficialButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (promoTypeDialog.isShowing()) promoTypeDialog.dismiss();
                        dialog = CustomPromoDialog.newInstance(unPurchased, true, false);
                        dialog.setTargetFragment(PurchasesDialogFragment.this, 300);
                        FragmentManager fm = getFragmentManager();
                        dialog.show(fm, "ac_official_dialog");
                    }
                });
            }

            promoTypeDialog.show();

        }

    }

    @Override
    public void userSelectedOk(final String event, String promocode, boolean acOffialPromocode, boolean sweepstakesCode) {
        if (dialog != null && dialog.isVisible()) {
            dialog.dismiss();
        }
        // Controls and cancelling are locked until the cloud call returns, so the dialog can't be
        // closed mid-redemption.
        promoButton.setEnabled(false);
        restoreButton.setEnabled(false);
        purchasesRecycler.setEnabled(false);
        setCancelable(false);
        HashMap<String, Object> params = new HashMap<>();
        // Sweepstake codes send only the code; other codes send the token and its event.
        if (!sweepstakesCode) {
            params.put("token", promocode);
            params.put("event", event);
        } else {
            params.put("sweepstakeCode", promocode);
        }
        try {
            // Official codes use redeemToken even if sweepstakesCode is also true; otherwise
            // sweepstake codes use redeemSweepstake and all others use redeemGenericToken.
            ParseCloud.callFunctionInBackground(acOffialPromocode ? "redeemToken" : sweepstakesCode ? "redeemSweepstake" : "redeemGenericToken", params, new FunctionCallback<String>() {
                @Override
                public void done(String message, ParseException parseException) {
                    // Undoes the locks set before the call, whether it succeeded or failed.
                    setCancelable(true);
                    promoButton.setEnabled(true);
                    restoreButton.setEnabled(true);
                    purchasesRecycler.setEnabled(true);
                    BaseActivity activity = (BaseActivity) getActivity();
                    if (parseException != null) {
                        if (activity != null) {
                            ParseErrorHandler.handleError(parseException, (BaseActivity) getActivity());
                        }
                    } else {
                        if (activity != null) {
                            Toast.makeText((BaseActivity)getActivity(), message, Toast.LENGTH_LONG).show();
                        }
                        // On success both purchase lists are fetched again, so the list reflects
                        // the redemption.
                        restorePurchases();
                    }
                }
            });
        } catch (NullPointerException e) {
            // A NullPointerException thrown while starting the call is only logged.
            Timber.e(e);
        }
    }

    @Override
    public void userCanceled() {
        if (dialog != null && dialog.isVisible()) {
            dialog.dismiss();
        }
    }
}
