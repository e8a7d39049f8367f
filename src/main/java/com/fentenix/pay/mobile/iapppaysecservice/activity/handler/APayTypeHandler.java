/*
 * Builds the payment-method picker: it keeps the activity's pay types that
 * PayTypeSchema.isSupported accepts, then lays them out two per row inside the pay_type_grid
 * container. initView filters the list first, then picks the landscape or portrait builder from
 * ScreenConfig.isLandscape; both builders read the same filtered list. Each item is one of three
 * views: a balance item for pay type 7, a bound-card item for pay type 21 with bind data, or a
 * generic icon-and-name item. Every item's click forwards its schema to
 * APayButtonClickListener.onClick with the owning tab. The card items also write the first bound
 * card's bindId into mAct.fastpay_bindID.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler;

import android.app.Activity;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentenix.pay.mobile.protocol.model.BindCard;
import com.fentenix.pay.mobile.protocol.model.PayTypeSchema;
import com.fentenix.pay.mobile.iapppaysecservice.activity.APayButtonClickListener;
import com.fentenix.pay.mobile.iapppaysecservice.activity.tab.BaseTab;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.drawable.DrawableFactory;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.drawable.ButtonDrawables;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.ResourceManager;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.item.AibeiItemFactory;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.item.PayTypeItemFactory;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.layout.BankCardItemLayout;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.layout.FastPayItemLayout;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.layout.PayTypeItemLayout;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.layout.PayTypeLayout;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DesProxy;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResHelper;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ScreenConfig;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DensityUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class APayTypeHandler extends BaseHandler {

    /**
     * Receives one horizontal row LinearLayout for every two items; it is looked up in initView,
     * so the builders must run after that lookup.
     */
    LinearLayout payTypeGrid;
    TextView payTypeTipsTV;
    TextView payTypeWarnTV;
    /**
     * Holds only the supported pay types, in the activity's order; initView appends to it and
     * nothing here clears it, so both builders walk exactly these entries.
     */
    ArrayList<PayTypeSchema> paytypeSchemaList = new ArrayList<PayTypeSchema>();

    /**
     * Hands BaseHandler the tab, the resource name "pay_pay_type" and a root view created by
     * PayTypeLayout on the tab's activity.
     */
    public APayTypeHandler(BaseTab baseTab) {
        super(baseTab, ResHelper.getResName("pay_pay_type"), PayTypeLayout.create(baseTab.mAct.mActivity));
    }

    public void initRefresh() {
    }

    @Override
    protected void initView(View view) {
        payTypeGrid = (LinearLayout) view.findViewById(ResHelper.getId("pay_type_grid"));
        // When the activity's list is null or empty, paytypeSchemaList stays empty, the builders
        // add no rows, and no filler is added because the counter stays 0.
        if (!(this.getActivity().payTypeList == null || this.getActivity().payTypeList.isEmpty())) {
            Iterator<PayTypeSchema> iterator = this.getActivity().payTypeList.iterator();

            while (iterator.hasNext()) {
                PayTypeSchema paytypeSchema = iterator.next();
                // Unsupported pay types are dropped here, so they never get an item, a row slot or
                // a click handler.
                if (PayTypeSchema.isSupported(paytypeSchema.getPayType())) {
                    paytypeSchemaList.add(paytypeSchema);
                }
            }
        }
        // The warning text comes from the "pay_type_warn1" string resource, and the tip line is
        // set to empty text.
        payTypeWarnTV = (TextView) view.findViewById(ResHelper.getId("pay_type_warn"));
        payTypeWarnTV.setText(ResHelper.getString("pay_type_warn1"));
        payTypeTipsTV = (TextView) view.findViewById(ResHelper.getId("pay_type_tip"));
        payTypeTipsTV.setText("");
        // Both branches produce the same two-column grid; only the way each item view is built
        // differs.
        if (ScreenConfig.isLandscape) {
            createPayTypeItem();
        } else {
            createPayTypeItem4Portrait();
        }
    }

    /**
     * Walks paytypeSchemaList with counter i, starts a new row at every even i, and builds one
     * item per schema. Each item gets weight 1 so the two items in a row share its width equally.
     * An odd count is padded with an empty filler view at the end.
     */
    private void createPayTypeItem4Portrait() {
        // One dp converted to pixels for the current display; it is used as the horizontal
        // half-gap between the two items of a row.
        int dp2px = DensityUtil.dp2px(1.0f, getActivity().mActivity);
        LinearLayout linearLayout = null;
        int i = 0;
        for (final PayTypeSchema paytypeSchema : paytypeSchemaList) {
            // Items 0 and 1 go in the first row, 2 and 3 in the second, and so on; linearLayout
            // always points to the newest row.
            if (i % 2 == 0) {
                linearLayout = createPayTypeItemLy4Portrait();
                payTypeGrid.addView(linearLayout);
            }
            int discount = paytypeSchema.getDiscount();
            String name = paytypeSchema.getName();
            View view;
            // Pay type 7 uses the AibeiItemFactory layout and shows a price line and a balance
            // line in place of a plain name.
            if (paytypeSchema.getPayType() == 7) {
                view = AibeiItemFactory.create(getActivity().mActivity);
                View payButton = view.findViewById(ResHelper.getId("pay_btn"));
                ImageView payImage = (ImageView) view.findViewById(ResHelper.getId("pay_btn_img"));
                TextView discountText = (TextView) view.findViewById(ResHelper.getId("pay_btn_discount"));
                TextView accountText = (TextView) view.findViewById(ResHelper.getId("account"));
                // The icon resource name is "pay_type_" plus the pay type plus "new"; for type 7
                // that is "pay_type_7new".
                payImage.setImageDrawable(ResHelper.getDrawable("pay_type_" + paytypeSchema.getPayType() + "new"));
                TextView priceText = (TextView) view.findViewById(ResHelper.getId("pay_btn_text"));
                // The price line is HTML: the "pay_type_aibeiLabel" string, then the final price
                // from getFinalPricePay4Aipay inside a colored Font tag, then the unit from
                // getUnit.
                StringBuilder priceHtml = new StringBuilder().append(ResourceManager.getInstance(getActivity().mActivity).getString("pay_type_aibeiLabel")).append("<Font color=\"#ff9933\">");
                priceText.setText(Html.fromHtml(priceHtml.append(getActivity().getFinalPricePay4Aipay(paytypeSchema)).append("</Font>").append(getActivity().getUnit()).toString()));
                // The badge shows only for discounts 1 to 99. At 0, at 100 or at negative values
                // it is hidden. Above 100 it is also hidden, and getPayChargeRate4Aipay is called
                // with the schema.
                if (discount <= 0 || discount >= 100) {
                    if (discount > 100) {
                        discountText.setVisibility(View.GONE);
                        getActivity().getPayChargeRate4Aipay(paytypeSchema);
                    } else {
                        discountText.setVisibility(View.GONE);
                    }
                } else if (String.valueOf(discount).endsWith("0")) {
                    discountText.setText(String.format("%d\u6298", discount / 10));
                } else {
                    // For any other discount, one decimal place is shown; for example, 85 becomes
                    // 8.5 and 5 becomes 0.5, padded to a width of at least two characters.
                    discountText.setText(String.format("%2.1f\u6298", discount / 10.0d));
                }
                StringBuilder accountHtml = new StringBuilder().append(ResourceManager.getInstance(getActivity().mActivity).getString("pay_type_account")).append("<Font color=\"#ff9933\">");
                // The balance line uses the same HTML pattern: the "pay_type_account" label, then
                // getAibeibi applied to mBalance in a colored Font tag, then the unit.
                accountText.setText(Html.fromHtml(accountHtml.append(getActivity().getAibeibi(getActivity().mBalance)).append("</Font>").append(getActivity().getUnit()).toString()));
                // The listener is on the pay_btn child, not on the whole item; the final schema is
                // captured so each button sends its own entry.
                payButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        APayButtonClickListener.onClick(APayTypeHandler.this.mBaseTab, paytypeSchema, null);
                    }
                });
            }
            else if (paytypeSchema.getPayType() == 21 && !TextUtils.isEmpty(paytypeSchema.bindInfo)) {
                view = FastPayItemLayout.create(getActivity().mActivity);
                // Fixed numeric view ids of the fast pay item
                LinearLayout cardLayout = (LinearLayout) view.findViewById(2184);
                ((LinearLayout) view.findViewById(1911)).setVisibility(View.GONE);
                LinearLayout accountLayout = (LinearLayout) cardLayout.findViewById(257);
                TextView bankNameText = (TextView) view.findViewById(546);
                TextView cardNoText = (TextView) accountLayout.findViewById(1092);
                cardNoText.setTextColor(Color.parseColor("#5E5E5E"));
                cardNoText.setTextSize(11.0f);
                TextView accountNameText = (TextView) cardLayout.findViewById(1638);
                accountNameText.setTextColor(Color.parseColor("#5E5E5E"));
                accountNameText.setTextSize(11.0f);
                TextView discountText = (TextView) view.findViewById(ResHelper.getId("pay_btn_discount"));
                // The badge is made visible first so the discount rule below alone decides whether
                // it ends up hidden.
                discountText.setVisibility(View.VISIBLE);
                if (discount <= 0 || discount >= 100) {
                    if (discount > 100) {
                        discountText.setVisibility(View.GONE);
                        getActivity().getPayChargeRate4Aipay(paytypeSchema);
                    } else {
                        discountText.setVisibility(View.GONE);
                    }
                } else if (String.valueOf(discount).endsWith("0")) {
                    discountText.setText(String.format("%d\u6298", discount / 10));
                } else {
                    discountText.setText(String.format("%2.1f\u6298", discount / 10.0d));
                }
                // bindInfo is decrypted with the activity's RANDOM_KEY before parsing, so the
                // parser receives the decrypted text.
                String bindInfo = DesProxy.decrypt(paytypeSchema.bindInfo, mBaseTab.mAct.RANDOM_KEY);
                List<BindCard> bindCards = PayTypeSchema.parseBindCards(bindInfo);
                String bindId = "";
                String bankName = null;
                String accountName = null;
                // Only the first bound card is shown. A null or empty list leaves the bank and
                // account names untouched and shows a fully masked number.
                if (!(bindCards == null || bindCards.size() <= 0)) {
                    String cardTail = bindCards.get(0).cardTail;
                    bindId = bindCards.get(0).bindId;
                    bankName = bindCards.get(0).bankName;
                    accountName = bindCards.get(0).accountName;
                    accountNameText.setText(accountName);
                    bankNameText.setText(bankName);
                    // Only the card tail from the parsed card is shown after three masked groups.
                    cardNoText.setText("**** **** **** " + cardTail);
                } else {
                    cardNoText.setText("**** **** **** ****");
                }
                // The activity field is written whether or not a card was found; with no cards it
                // gets the empty string set above.
                mBaseTab.mAct.fastpay_bindID = bindId;
                // Here the whole item view is clickable, unlike the other branches, which listen
                // on their pay_btn child.
                view.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        APayButtonClickListener.onClick(APayTypeHandler.this.mBaseTab, paytypeSchema, null);
                    }
                });
            } else {
                // Generic item: the icon is "pay_type_" plus the pay type, for example
                // "pay_type_3", and the label is the schema's name.
                view = PayTypeItemFactory.create(getActivity().mActivity);
                ImageView payImage = (ImageView) view.findViewById(ResHelper.getId("pay_btn_img"));
                TextView nameText = (TextView) view.findViewById(ResHelper.getId("pay_btn_text"));
                TextView discountText = (TextView) view.findViewById(ResHelper.getId("pay_btn_discount"));
                View payButton = view.findViewById(ResHelper.getId("pay_btn"));
                nameText.setText(name);
                payImage.setImageDrawable(ResHelper.getDrawable("pay_type_" + paytypeSchema.getPayType()));
                // Same badge range as above, except that discounts above 100 call getPayChargeRate
                // with the schema; the badge is hidden for every value outside 1 to 99.
                if (discount <= 0 || discount >= 100) {
                    if (discount > 100) {
                        getActivity().getPayChargeRate(paytypeSchema);
                    }
                    discountText.setVisibility(View.GONE);
                } else if (String.valueOf(discount).endsWith("0")) {
                    discountText.setText(String.format("%d\u6298", discount / 10));
                } else {
                    discountText.setText(String.format("%2.1f\u6298", discount / 10.0d));
                }
                payButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        APayButtonClickListener.onClick(APayTypeHandler.this.mBaseTab, paytypeSchema, null);
                    }
                });
            }
            // Width 0 with weight 1 lets the row split its width equally between its two children,
            // whatever their content.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.weight = 1.0f;
            // The left item gets a 1 dp right margin and the right item a 1 dp left margin, giving
            // a 2 dp gap between them.
            if (i % 2 == 0) {
                layoutParams.setMargins(0, 0, dp2px, 0);
            } else {
                layoutParams.setMargins(dp2px, 0, 0, 0);
            }
            view.setLayoutParams(layoutParams);
            linearLayout.addView(view);
            i++;
        }
        // With an odd count, for example 3 items, the last row holds one item; an empty weighted
        // filler takes the second half so that item keeps half the width.
        if (i % 2 != 0) {
            View filler = new View(getActivity().mActivity);
            LinearLayout.LayoutParams fillerParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
            fillerParams.weight = 1.0f;
            fillerParams.setMargins(dp2px, 0, 0, 0);
            filler.setLayoutParams(fillerParams);
            linearLayout.addView(filler);
        }
    }

    /**
     * Returns a full-width, wrap-height horizontal row with a 1 dp top and bottom margin, so
     * adjacent rows are 2 dp apart.
     */
    private LinearLayout createPayTypeItemLy4Portrait() {
        int dp2px = DensityUtil.dp2px(1.0f, getActivity().mActivity);
        LinearLayout linearLayout = new LinearLayout(getActivity().mActivity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, dp2px, 0, dp2px);
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        return linearLayout;
    }

    /**
     * Landscape counterpart of the portrait builder, with the same two-per-row counter, weights,
     * margins and filler rules; only the item views differ.
     */
    private void createPayTypeItem() {
        int dp2px = DensityUtil.dp2px(1.0f, getActivity().mActivity);
        LinearLayout linearLayout = null;
        int i = 0;
        for (final PayTypeSchema paytypeSchema : paytypeSchemaList) {
            if (i % 2 == 0) {
                linearLayout = createPayTypeItemLy();
                payTypeGrid.addView(linearLayout);
            }
            int discount = paytypeSchema.getDiscount();
            String name = paytypeSchema.getName();
            View view;
            if (paytypeSchema.getPayType() == 7) {
                // The landscape Aibei item is built in code
                Activity activity = getActivity().mActivity;
                // Builds itemLayout holding a 56 dp clickable RelativeLayout button, which
                // contains the icon on the left, a text block in the middle and an arrow on the
                // right.
                LinearLayout itemLayout = new LinearLayout(activity);
                itemLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                RelativeLayout buttonLayout = new RelativeLayout(activity);
                // The child ids come from ResourceManager.getId, while the lookups further down
                // use ResHelper.getId; those lookups find these views only if both return the same
                // id for a name.
                buttonLayout.setId(ResourceManager.getInstance(activity).getId("pay_btn"));
                int buttonHeight = DensityUtil.dp2px(56.0f, activity);
                int buttonMargin = DensityUtil.dp2px(1.0f, activity);
                LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, buttonHeight);
                buttonLayout.setClickable(true);
                // A 1 dp margin on every side of the button, with the shared button background
                // drawable.
                buttonParams.setMargins(buttonMargin, buttonMargin, buttonMargin, buttonMargin);
                buttonLayout.setBackgroundDrawable(ButtonDrawables.getBackground(activity));
                buttonLayout.setLayoutParams(buttonParams);
                itemLayout.addView(buttonLayout);
                ImageView typeImage = new ImageView(activity);
                typeImage.setId(ResourceManager.getInstance(activity).getId("pay_btn_img"));
                int imageWidth = DensityUtil.dp2px(75.0f, activity);
                int imageHeight = DensityUtil.dp2px(38.0f, activity);
                int imageMargin = DensityUtil.dp2px(7.0f, activity);
                // The icon is 75 by 38 dp, pinned to the left and vertically centered, with 7 dp
                // side margins; the margins are set on the same params object after attaching, so
                // they still apply at layout.
                RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(imageWidth, imageHeight);
                imageParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                imageParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                typeImage.setLayoutParams(imageParams);
                typeImage.setScaleType(ImageView.ScaleType.FIT_START);
                imageParams.setMargins(imageMargin, 0, imageMargin, 0);
                buttonLayout.addView(typeImage);
                RelativeLayout textLayout = new RelativeLayout(activity);
                buttonLayout.addView(textLayout);
                // The text block sits between the icon (RIGHT_OF) and the arrow (LEFT_OF).
                // RelativeLayout resolves these sibling ids at layout time, so the arrow can be
                // added later.
                RelativeLayout.LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                textLayout.setLayoutParams(textLayoutParams);
                textLayout.setId(ResourceManager.getInstance(activity).getId("pay_text_ly"));
                textLayoutParams.addRule(RelativeLayout.LEFT_OF, ResourceManager.getInstance(activity).getId("pay_btn_arrow"));
                textLayoutParams.addRule(RelativeLayout.RIGHT_OF, ResourceManager.getInstance(activity).getId("pay_btn_img"));
                textLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                TextView labelText = new TextView(activity);
                labelText.setId(ResourceManager.getInstance(activity).getId("pay_btn_text"));
                // The label sits at the top left of the text block and stops left of the discount
                // badge, so a long label cannot overlap the badge.
                RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                labelParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                labelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                labelParams.addRule(RelativeLayout.LEFT_OF, ResourceManager.getInstance(activity).getId("pay_btn_discount"));
                labelText.setLayoutParams(labelParams);
                labelText.setTextSize(13.0f);
                labelText.setTextColor(Color.parseColor("#666666"));
                textLayout.addView(labelText);
                TextView discountLabel = new TextView(activity);
                discountLabel.setId(ResourceManager.getInstance(activity).getId("pay_btn_discount"));
                // The badge is pinned to the top right of the text block, with 5 dp side padding,
                // white 13 sp text and the discount background drawable.
                RelativeLayout.LayoutParams discountParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                int discountPadding = DensityUtil.dp2px(5.0f, activity);
                int discountMargin = DensityUtil.dp2px(2.0f, activity);
                discountParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                discountParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                discountParams.setMargins(imageMargin, discountMargin, discountMargin, 0);
                discountLabel.setPadding(discountPadding, 0, discountPadding, 0);
                discountLabel.setLayoutParams(discountParams);
                discountLabel.setTextSize(13.0f);
                discountLabel.setBackgroundDrawable(DrawableFactory.getDiscountBackground(activity));
                discountLabel.setTextColor(Color.parseColor("#ffffff"));
                textLayout.addView(discountLabel);
                // The account line sits below the label, is limited to one line, ends in an
                // ellipsis when too long, and keeps 15 dp clear on the right.
                TextView accountLabel = new TextView(activity);
                accountLabel.setId(ResourceManager.getInstance(activity).getId("account"));
                RelativeLayout.LayoutParams accountParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                int rightMargin = DensityUtil.dp2px(15.0f, activity);
                accountLabel.setSingleLine(true);
                accountParams.setMargins(0, 0, rightMargin, 0);
                accountLabel.setEllipsize(TextUtils.TruncateAt.END);
                accountParams.addRule(RelativeLayout.BELOW, ResourceManager.getInstance(activity).getId("pay_btn_text"));
                accountLabel.setLayoutParams(accountParams);
                accountLabel.setTextSize(13.0f);
                accountLabel.setTextColor(Color.parseColor("#666666"));
                textLayout.addView(accountLabel);
                ImageView arrowImage = new ImageView(activity);
                arrowImage.setId(ResourceManager.getInstance(activity).getId("pay_btn_arrow"));
                // The arrow is 12 dp square, on the right, vertically centered, with the same 15
                // dp right margin.
                int arrowSize = DensityUtil.dp2px(12.0f, activity);
                RelativeLayout.LayoutParams arrowParams = new RelativeLayout.LayoutParams(arrowSize, arrowSize);
                arrowParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                arrowParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                arrowImage.setLayoutParams(arrowParams);
                arrowImage.setScaleType(ImageView.ScaleType.FIT_START);
                arrowImage.setImageDrawable(ResourceManager.getInstance(activity).getDrawable("pay_right_arrow"));
                arrowParams.setMargins(0, 0, rightMargin, 0);
                buttonLayout.addView(arrowImage);
                view = itemLayout;
                // From here the type 7 item is filled the same way as in portrait, through lookups
                // by resource id on the built tree.
                View payButton = view.findViewById(ResHelper.getId("pay_btn"));
                ImageView payImage = (ImageView) view.findViewById(ResHelper.getId("pay_btn_img"));
                TextView priceText = (TextView) view.findViewById(ResHelper.getId("pay_btn_text"));
                StringBuilder priceHtml = new StringBuilder().append(ResourceManager.getInstance(getActivity().mActivity).getString("pay_type_aibeiLabel")).append("<Font color=\"#ff9933\">");
                priceText.setText(Html.fromHtml(priceHtml.append(getActivity().getFinalPricePay4Aipay(paytypeSchema)).append("</Font>").append(getActivity().getUnit()).toString()));
                TextView discountText = (TextView) view.findViewById(ResHelper.getId("pay_btn_discount"));
                TextView accountText = (TextView) view.findViewById(ResHelper.getId("account"));
                payImage.setImageDrawable(ResHelper.getDrawable("pay_type_" + paytypeSchema.getPayType() + "new"));
                // Unlike the portrait branch, a discount above 100 only hides the badge here; no
                // charge-rate method is called.
                if (discount <= 0 || discount >= 100) {
                    discountText.setVisibility(View.GONE);
                } else if (String.valueOf(discount).endsWith("0")) {
                    discountText.setText(String.format("%d\u6298", discount / 10));
                } else {
                    discountText.setText(String.format("%2.1f\u6298", discount / 10.0d));
                }
                StringBuilder accountHtml = new StringBuilder().append(ResourceManager.getInstance(getActivity().mActivity).getString("pay_type_account")).append("<Font color=\"#ff9933\">");
                accountText.setText(Html.fromHtml(accountHtml.append(getActivity().getAibeibi(getActivity().mBalance)).append("</Font>").append(getActivity().getUnit()).toString()));
                payButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        APayButtonClickListener.onClick(APayTypeHandler.this.mBaseTab, paytypeSchema, null);
                    }
                });
            }
            else if (paytypeSchema.getPayType() == 21 && !TextUtils.isEmpty(paytypeSchema.bindInfo)) {
                // The bank card layout gets the shared button background, so the whole card looks
                // pressable; it is the click target below.
                view = BankCardItemLayout.create(getActivity().mActivity);
                view.setBackgroundDrawable(ButtonDrawables.getBackground(getActivity().mActivity));
                // Fixed numeric view ids of the fast pay item
                LinearLayout cardLayout = (LinearLayout) view.findViewById(136);
                ((LinearLayout) view.findViewById(119)).setVisibility(View.GONE);
                LinearLayout accountLayout = (LinearLayout) cardLayout.findViewById(257);
                ((ImageView) accountLayout.findViewById(256)).setVisibility(View.VISIBLE);
                TextView bankNameText = (TextView) view.findViewById(34);
                TextView cardNoText = (TextView) accountLayout.findViewById(68);
                cardNoText.setTextColor(Color.parseColor("#5E5E5E"));
                cardNoText.setTextSize(11.0f);
                TextView accountNameText = (TextView) cardLayout.findViewById(102);
                accountNameText.setTextColor(Color.parseColor("#5E5E5E"));
                accountNameText.setTextSize(11.0f);
                // In this layout the badge is found by its numeric id and not by the
                // "pay_btn_discount" resource name.
                TextView discountText = (TextView) view.findViewById(258);
                discountText.setVisibility(View.VISIBLE);
                if (discount <= 0 || discount >= 100) {
                    if (discount > 100) {
                        discountText.setVisibility(View.GONE);
                        getActivity().getPayChargeRate4Aipay(paytypeSchema);
                    } else {
                        discountText.setVisibility(View.GONE);
                    }
                } else if (String.valueOf(discount).endsWith("0")) {
                    discountText.setText(String.format("%d\u6298", discount / 10));
                } else {
                    discountText.setText(String.format("%2.1f\u6298", discount / 10.0d));
                }
                // Same decryption with RANDOM_KEY and the same first-card rule as in portrait, and
                // mAct.fastpay_bindID is written the same way.
                String bindInfo = DesProxy.decrypt(paytypeSchema.bindInfo, mBaseTab.mAct.RANDOM_KEY);
                List<BindCard> bindCards = PayTypeSchema.parseBindCards(bindInfo);
                String bindId = "";
                String bankName = null;
                String accountName = null;
                if (!(bindCards == null || bindCards.size() <= 0)) {
                    String cardTail = bindCards.get(0).cardTail;
                    bindId = bindCards.get(0).bindId;
                    bankName = bindCards.get(0).bankName;
                    accountName = bindCards.get(0).accountName;
                    accountNameText.setText(accountName);
                    bankNameText.setText(bankName);
                    cardNoText.setText("**** **** **** " + cardTail);
                } else {
                    cardNoText.setText("**** **** **** ****");
                }
                mBaseTab.mAct.fastpay_bindID = bindId;
                view.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        APayButtonClickListener.onClick(APayTypeHandler.this.mBaseTab, paytypeSchema, null);
                    }
                });
            } else {
                // Generic landscape item from PayTypeItemLayout. For discounts above 100,
                // getPayChargeRate is called, matching the portrait generic item.
                view = PayTypeItemLayout.create(getActivity().mActivity);
                ImageView payImage = (ImageView) view.findViewById(ResHelper.getId("pay_btn_img"));
                TextView nameText = (TextView) view.findViewById(ResHelper.getId("pay_btn_text"));
                TextView discountText = (TextView) view.findViewById(ResHelper.getId("pay_btn_discount"));
                View payButton = view.findViewById(ResHelper.getId("pay_btn"));
                nameText.setText(name);
                payImage.setImageDrawable(ResHelper.getDrawable("pay_type_" + paytypeSchema.getPayType()));
                if (discount <= 0 || discount >= 100) {
                    if (discount > 100) {
                        discountText.setVisibility(View.GONE);
                        getActivity().getPayChargeRate(paytypeSchema);
                    } else {
                        discountText.setVisibility(View.GONE);
                    }
                } else if (String.valueOf(discount).endsWith("0")) {
                    discountText.setText(String.format("%d\u6298", discount / 10));
                } else {
                    discountText.setText(String.format("%2.1f\u6298", discount / 10.0d));
                }
                payButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        APayButtonClickListener.onClick(APayTypeHandler.this.mBaseTab, paytypeSchema, null);
                    }
                });
            }
            // Same equal-width split and 1 dp inner margins as in portrait: the left item gets a
            // right margin, the right item a left margin.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.weight = 1.0f;
            if (i % 2 == 0) {
                layoutParams.setMargins(0, 0, dp2px, 0);
            } else {
                layoutParams.setMargins(dp2px, 0, 0, 0);
            }
            view.setLayoutParams(layoutParams);
            linearLayout.addView(view);
            i++;
        }
        // Pads a final single-item row with an empty weighted view so the last item keeps half the
        // row width.
        if (i % 2 != 0) {
            View filler = new View(getActivity().mActivity);
            LinearLayout.LayoutParams fillerParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
            fillerParams.weight = 1.0f;
            fillerParams.setMargins(dp2px, 0, 0, 0);
            filler.setLayoutParams(fillerParams);
            linearLayout.addView(filler);
        }
    }

    /**
     * Row factory for landscape, built the same way as the portrait one: full width, horizontal,
     * with a 1 dp vertical margin.
     */
    private LinearLayout createPayTypeItemLy() {
        int dp2px = DensityUtil.dp2px(1.0f, getActivity().mActivity);
        LinearLayout linearLayout = new LinearLayout(getActivity().mActivity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, dp2px, 0, dp2px);
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        return linearLayout;
    }
}
