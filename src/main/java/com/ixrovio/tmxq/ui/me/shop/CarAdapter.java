/*
 * Binds each JSON row of a shop list into an item card with name, picture, validity days, price, a
 * buy or renew button, an option label and a use icon. Each row keeps its own state in the
 * integers "isPurse" and "isUse". Taps on the option label, the picture and the use icon rewrite
 * those integers and record selectedId and selectedPosition, then call notifyDataSetChanged so
 * every card is rebound from the updated rows. Preview taps go to CarActionListener and buy or
 * renew taps to CarPurchaseListener, and either kind is ignored while its listener is null.
 * setNewData resets the selection for a fresh list.
 */
package com.ixrovio.tmxq.ui.me.shop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nim.uikit.support.glide.GlideApp;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.pelridor.erban.libcommon.utils.LanguageUtils2;
import com.pelridor.erban.libcommon.utils.ToastUtils2;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.utils.ImageLoadHelper;

import java.util.List;

import json.JsonResponse;

public class CarAdapter extends BaseQuickAdapter<JsonResponse, CarAdapter.CarViewHolder> {
   /**
    * Index of the row last marked by a use or option tap, or -1 when none. onUseClick clears
    * "isUse" on this row before marking a new one, so it must stay a valid index into getData().
    */
   private int selectedPosition = -1;
   private final Context context;
   private CarAdapter.CarActionListener carTextListener;
   private CarAdapter.CarPurchaseListener purchaseListener;
   /**
    * Id of the row picked by the last option or use tap. It is "-1" after a tap that unpicks a row
    * and "" after setNewData.
    */
   public String selectedId = "";
   /**
    * Matched by substring in convert to choose which Arabic name key is read.
    */
   private String category;
   /**
    * When false, unowned rows hide the option label and notifyItemClick reports nothing.
    */
   public boolean showTry = true;
   /**
    * When true, a preview tap on an unowned row sends picture, effect, name and fill fields
    * through onCarFullSelected instead of the mp4 or vgg preview.
    */
   private boolean fullInfoMode;
   /**
    * Recomputed from the picture URL on every bind, so it only describes the row currently being
    * bound.
    */
   private boolean isNinePatch;
   /**
    * A non-empty prefix changes the name and id keys read from each row: for example "car" reads
    * "carName" and "carId" instead of "name" and "id".
    */
   public String keyPrefix = "";
   /**
    * The constructor replaces this 170 default with 85 dp converted to pixels for the given
    * context.
    */
   public int itemWidth = 170;
   /**
    * When true, cards always show "daysRemaining", hide the bottom buy area and show the use icon
    * instead.
    */
   private boolean showRemaining;

   public CarAdapter(Context context, boolean fullInfoMode, boolean showRemaining, String category) {
      super(R.layout.item_car_select);
      this.context = context;
      this.category = category;
      this.fullInfoMode = fullInfoMode;
      this.showRemaining = showRemaining;
      this.itemWidth = DensityUtils.dip2px(context, 85.0F);
   }

   /**
    * Static bridge used by the picture listener set in convert. onBindViewHolder later replaces
    * that listener, so picture taps reach performTryClick instead.
    */
   public static void forwardItemClick(CarAdapter adapter, final int purchaseState, String mp4Url, final JsonResponse item,
         String vggUrl, View view) {
      adapter.notifyItemClick(purchaseState, mp4Url, item, vggUrl, view);
   }

   /**
    * Reports a preview only for owned rows (state not 0), and only while showTry is on and a
    * listener exists. A non-empty mp4 URL wins; an mp4Url of "" falls back to onCarDefault with
    * vggUrl.
    */
   private void notifyItemClick(int purchaseState, String mp4Url, JsonResponse item, String vggUrl,
         View view) {
      if (purchaseState != 0 && this.carTextListener != null && this.showTry) {
         if (mp4Url != null && !mp4Url.isEmpty()) {
            this.carTextListener.onCarSelected(mp4Url, item.readString("carName"));
         } else {
            this.carTextListener.onCarDefault(vggUrl, item.getBoolean("customFill"));
         }
      }
   }

   private void onBuyClick(int vipId, int purchaseState, String id, final CarViewHolder holder,
         View view) {
      if (this.purchaseListener != null) {
         try {
            // Blocks the purchase with a toast when the cached login user's vipId is below the
            // row's required vipId, for example user 2 against row 3. If no user is cached or the
            // lookup throws, the check is skipped and the purchase goes on.
            UserInfo cacheLoginUserInfo = CoreNotifier.getCore(IUserCore.class).getCacheLoginUserInfo();
            if (cacheLoginUserInfo != null && cacheLoginUserInfo.getVipId() < vipId) {
               ToastUtils2.showLongToastText(this.context.getString(R.string.level_insufficient_cannot_purchase_tips));
               return;
            }
         } catch (Exception e) {
            e.printStackTrace();
         }

         // State 0 sends type 1 and states 1 and 2 send type 2, matching the buy and renew labels
         // set in convert; any other state sends nothing. The name passed is the text shown on the
         // card, so in Arabic it can be the Arabic name.
         if (purchaseState == 0) {
            this.purchaseListener.onPurchase(1, id, holder.nameText.getText().toString(), vipId);
         } else if (purchaseState == 1 || purchaseState == 2) {
            this.purchaseListener.onPurchase(2, id, holder.nameText.getText().toString(), vipId);
         }
      }

   }

   /**
    * State 0 only previews through the listener and leaves rows unchanged. State 1 makes this row
    * the single row with "isPurse" 2, and state 2 sets it back to 1 and sets selectedId to "-1".
    */
   private void onOptionClick(int purchaseState, JsonResponse item, String mp4Url, String vggUrl,
         int position, View view) {
      if (purchaseState == 0) {
         if (this.carTextListener != null) {
            if (this.fullInfoMode) {
               this.carTextListener.onCarFullSelected(item.readString("picUrl"), item.readString("vggUrl"),
                     item.readString(this.keyPrefix.isEmpty() ? "name" : this.keyPrefix + "Name"),
                     item.getBoolean("customFill"), item.readString("fillText"));
            } else if (mp4Url != null && !mp4Url.isEmpty()) {
               this.carTextListener.onCarSelected(mp4Url, item.readString("carName"));
            } else {
               this.carTextListener.onCarDefault(vggUrl, item.getBoolean("customFill"));
            }
         }
      } else if (purchaseState == 1) {
         this.selectedId = item.readString(this.keyPrefix.isEmpty() ? "id" : this.keyPrefix + "Id");
         // Demotes any other row already at 2, so at most one row reads as in use: states [1, 2,
         // 1] with a tap on index 2 become [1, 1, 2].
         for (JsonResponse row : this.getData()) {
            if (row.getInt("isPurse", 0) == 2) {
               row.putInt("isPurse", 1);
            }
         }

         this.selectedPosition = position;
         item.putInt("isPurse", 2);
      } else if (purchaseState == 2) {
         item.putInt("isPurse", 1);
         this.selectedId = "-1";
      }

      // Rebinds all cards because another row's state may have changed. This also refreshes the
      // state values captured by the listeners in onBindViewHolder.
      if (purchaseState != 0) {
         this.notifyDataSetChanged();
      }

   }

   /**
    * useState is the "isUse" value captured at bind time. 0 marks this row and unmarks the
    * previous selectedPosition row, 1 unmarks it, and any other value, such as a negative one,
    * only triggers a rebind.
    */
   private void onUseClick(int useState, JsonResponse item, int position, View view) {
      if (useState == 0) {
         this.selectedId = item.readString(this.keyPrefix.isEmpty() ? "id" : this.keyPrefix + "Id");
         // Rows with no value under the id key fall back to "pointId".
         if (this.selectedId.isEmpty()) {
            this.selectedId = item.readString("pointId");
         }

         if (this.selectedPosition > -1) {
            this.getData().get(this.selectedPosition).putInt("isUse", 0);
         }

         this.selectedPosition = position;
         item.putInt("isUse", 1);
      } else if (useState == 1) {
         item.putInt("isUse", 0);
         this.selectedId = "-1";
      }

      this.notifyDataSetChanged();
   }

   /**
    * A drawableRes of 0 clears the left icon. setBounds is needed because setCompoundDrawables
    * draws with the bounds already on the drawable, which start at zero size. isPurchased true
    * uses the app colour and false uses grey.
    */
   private void applyOptionStyle(TextView tv, int drawableRes, String text, boolean isPurchased) {
      Drawable drawable = null;
      if (drawableRes != 0) {
         drawable = this.mContext.getResources().getDrawable(drawableRes);
         drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
      }

      tv.setCompoundDrawables(drawable, null, null, null);
      tv.setText(text);
      if (isPurchased) {
         tv.setTextColor(this.mContext.getResources().getColor(R.color.appColor));
      } else {
         tv.setTextColor(Color.parseColor("#999999"));
      }
   }

   @Override
   protected void convert(CarViewHolder holder, JsonResponse item) {
      // In Arabic, the category decides the name key. giftCar and headwear prefer their Arabic
      // field and fall back to the normal name when it is empty, and pointNineGraph always uses
      // the normal name. Any other category sets no text, so the recycled view keeps its old name.
      if (LanguageUtils2.isArabic(this.context)) {
         if (this.category.contains("giftCar")) {
            if (TextUtils.isEmpty(item.readString("carArName"))) {
               holder.nameText.setText(item.readString(this.keyPrefix.isEmpty() ? "name" : this.keyPrefix + "Name"));
            } else {
               holder.nameText.setText(item.readString("carArName"));
            }
         } else if (this.category.contains("pointNineGraph")) {
            holder.nameText.setText(item.readString(this.keyPrefix.isEmpty() ? "name" : this.keyPrefix + "Name"));
         } else if (this.category.contains("headwear")) {
            if (TextUtils.isEmpty(item.readString("headwearArName"))) {
               holder.nameText.setText(item.readString(this.keyPrefix.isEmpty() ? "name" : this.keyPrefix + "Name"));
            } else {
               holder.nameText.setText(item.readString("headwearArName"));
            }
         }
      } else {
         holder.nameText.setText(item.readString(this.keyPrefix.isEmpty() ? "name" : this.keyPrefix + "Name"));
      }

      String picUrl = item.readString("picUrl");
      // A URL ending in ".9.png", such as "frame.9.png", goes through loadRoundedImage so the
      // nine-patch border is trimmed; other pictures load directly.
      this.isNinePatch = picUrl.endsWith(".9.png");

      if (this.isNinePatch) {
         this.loadRoundedImage(holder.carImage, picUrl);
      } else {
         ImageLoadHelper.loadImage(this.context, picUrl, holder.carImage);
      }

      int isPurse = item.getInt("isPurse", 0);
      int isUse = item.getInt("isUse", 0);
      // Unowned rows (isPurse 0) show "effectiveTime" unless showRemaining forces "daysRemaining".
      // The formatted resource string is parsed as HTML, so markup in the _days resource is
      // rendered.
      if (this.showRemaining) {
         holder.timeText.setText(Html.fromHtml(holder.timeText.getContext().getString(R.string._days, item.readString("daysRemaining"))));
      } else {
         holder.timeText.setText(Html.fromHtml(holder.timeText.getContext().getString(R.string._days, item.readString(isPurse == 0 ? "effectiveTime" : "daysRemaining"))));
      }

      String vggUrl = item.readString("vggUrl");
      String mp4Url = item.readString("mp4Url");
      // This listener is replaced in onBindViewHolder once binding finishes.
      holder.carImage.setOnClickListener((view) -> {
         forwardItemClick(this, isPurse, mp4Url, item, vggUrl, view);
      });
      // A goldPrice of exactly "0" hides the time, button and price. The steps below can show the
      // time again, so their order decides the final visibility.
      if (item.readString("goldPrice").equals("0")) {
         holder.timeText.setVisibility(View.GONE);
         holder.buyButton.setVisibility(View.GONE);
         holder.priceText.setVisibility(View.GONE);
      } else {
         holder.timeText.setVisibility(View.VISIBLE);
         holder.buyButton.setVisibility(View.VISIBLE);
         holder.priceText.setVisibility(View.VISIBLE);
      }

      int vipId;
      try {
         // Rows with isPea 1 or type 1 show the time even when free. A failed read is ignored and
         // leaves the visibility as set above.
         if (item.has("isPea") && item.getInt("isPea") == 1) {
            holder.timeText.setVisibility(View.VISIBLE);
         }

         if (item.has("type") && item.getInt("type") == 1) {
            holder.timeText.setVisibility(View.VISIBLE);
         }
      } catch (Exception ignored) {
      }

      // Captured for the buy listener, which compares it with the user's vipId. The vip badge only
      // shows when the value is above 0 and the row has "vipIcon".
      vipId = item.readInt("vipId");
      if (vipId > 0 && item.has("vipIcon")) {
         holder.vipIcon.setVisibility(View.VISIBLE);
         ImageLoadHelper.loadImage(this.context, item.readString("vipIcon"), holder.vipIcon);
      } else {
         holder.vipIcon.setVisibility(View.GONE);
      }

      String selectId = item.readString(this.keyPrefix.isEmpty() ? "id" : this.keyPrefix + "Id");
      holder.buyButton.setBackgroundResource(R.drawable.shape_car_pay);
      // isPurse 0 shows the try label, hidden when showTry is off. 1 shows the use label with
      // car_option_0 and 2 the using label with car_option_1. Other values leave the label as the
      // recycled view had it.
      if (isPurse == 0) {
         if (this.showTry) {
            holder.actionText.setVisibility(View.VISIBLE);
            this.applyOptionStyle(holder.actionText, 0, holder.actionText.getContext().getString(R.string._try), true);
         } else {
            holder.actionText.setVisibility(View.GONE);
         }
      } else if (isPurse == 1) {
         holder.actionText.setVisibility(View.VISIBLE);
         this.applyOptionStyle(holder.actionText, R.mipmap.car_option_0, holder.actionText.getContext().getString(R.string._use), false);
      } else if (isPurse == 2) {
         holder.actionText.setVisibility(View.VISIBLE);
         this.applyOptionStyle(holder.actionText, R.mipmap.car_option_1, holder.actionText.getContext().getString(R.string._using), false);
      }

      holder.expireText.setVisibility(View.GONE);
      // isUse 1 shows the checked icon and 0 the unchecked one. A negative value also shows the
      // expiry text and hides the time, and a value above 1 shows the time again.
      if (isUse == 1) {
         holder.useIcon.setImageResource(R.drawable.icon_checked);
      } else if (isUse == 0) {
         holder.useIcon.setImageResource(R.drawable.icon_use);
      } else if (isUse < 0) {
         holder.useIcon.setImageResource(R.drawable.icon_use);
         holder.expireText.setVisibility(View.VISIBLE);
         holder.timeText.setVisibility(View.GONE);
      } else {
         holder.expireText.setVisibility(View.GONE);
         holder.timeText.setVisibility(View.VISIBLE);
      }

      holder.buyButton.setText(R.string.buy);
      holder.priceText.setText(item.readString("goldPrice"));
      holder.buyButton.setOnClickListener((view) -> {
         this.onBuyClick(vipId, isPurse, selectId, holder, view);
      });
      // Overrides the buy text set above: unowned rows read buy and owned rows read renew,
      // matching the purchase type chosen in onBuyClick.
      holder.buyButton.setText(isPurse == 0 ? holder.buyButton.getContext().getString(R.string.buy) : holder.buyButton.getContext().getString(R.string.renew));
      // In showRemaining mode the try label and style are forced on every card, replacing the use
      // or using label chosen above.
      if (this.showRemaining) {
         holder.bottomLayout.setVisibility(View.GONE);
         holder.useIcon.setVisibility(View.VISIBLE);
         this.applyOptionStyle(holder.actionText, 0, holder.actionText.getContext().getString(R.string._try), true);
      } else {
         holder.bottomLayout.setVisibility(View.VISIBLE);
         holder.useIcon.setVisibility(View.GONE);
      }

   }

   /**
    * Runs super first so the card is already bound through convert, then sets the tap listeners.
    * The state values these listeners capture are snapshots, refreshed whenever a handler calls
    * notifyDataSetChanged.
    */
   @Override
   public void onBindViewHolder(@NonNull final CarViewHolder holder, int bindPosition) {
      super.onBindViewHolder(holder, bindPosition);
      int position = bindPosition;
      JsonResponse item = this.getData().get(bindPosition);
      int isPurse = item.getInt("isPurse", 0);
      int isUse = item.getInt("isUse", 0);
      String vggUrl = item.readString("vggUrl");
      String mp4Url = item.readString("mp4Url");
      holder.actionText.setOnClickListener((view) -> {
         this.onOptionClick(isPurse, item, mp4Url, vggUrl, position, view);
      });
      // Replaces the picture listener from convert, so a picture tap acts exactly like a tap on
      // the option label.
      holder.carImage.setOnClickListener((view) -> {
         performTryClick(holder, view);
      });
      holder.useIcon.setOnClickListener((view) -> {
         this.onUseClick(isUse, item, position, view);
      });
   }

   private static void performTryClick(CarAdapter.CarViewHolder holder, View view) {
      holder.actionText.performClick();
   }

   // Loads a nine-patch image and trims its 1px marker border before showing it.
   protected void loadRoundedImage(final ImageView imageView, String url) {
      GlideApp.with(this.mContext)
            .load(url)
            .placeholder(R.drawable.shape_liveroom_message_bg)
            .into(new com.bumptech.glide.request.target.CustomViewTarget<ImageView, Drawable>(imageView) {
               @Override
               public void onResourceReady(@NonNull Drawable drawable, com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
                  int width = drawable.getIntrinsicWidth();
                  int height = drawable.getIntrinsicHeight();
                  Bitmap.Config format = Bitmap.Config.ARGB_4444;
                  // The drawable becomes an ARGB_4444 bitmap at its intrinsic size, and its inner
                  // rectangle is copied into a bitmap two pixels smaller each way: 100x40 becomes
                  // 98x38. The picture needs at least 3 pixels per side, or createBitmap rejects
                  // the size.
                  Bitmap src = androidx.core.graphics.drawable.DrawableKt.toBitmap(drawable, width, height, format);
                  Bitmap render = Bitmap.createBitmap(src.getWidth() - 2, src.getHeight() - 2, format);
                  Canvas canvas = new Canvas(render);
                  Paint paint = new Paint();
                  paint.setAntiAlias(true);
                  Rect srcRect = new Rect(1, 1, src.getWidth() - 1, src.getHeight() - 1);
                  Rect destRect = new Rect(0, 0, render.getWidth(), render.getHeight());
                  canvas.drawBitmap(src, srcRect, destRect, paint);
                  imageView.setImageBitmap(render);
               }

               @Override
               protected void onResourceLoading(Drawable placeholder) {
                  imageView.setImageDrawable(placeholder);
               }

               // A failed load leaves the placeholder on screen, since nothing is done here.
               @Override
               public void onLoadFailed(Drawable errorDrawable) {
               }

               @Override
               protected void onResourceCleared(Drawable placeholder) {
                  imageView.setImageDrawable(placeholder);
               }
            });
   }

   public void setPurchaseListener(CarAdapter.CarPurchaseListener listener) {
      this.purchaseListener = listener;
   }

   public void setCarListener(CarAdapter.CarActionListener listener) {
      this.carTextListener = listener;
   }

   /**
    * selectedPosition is set to the first row with isUse 1, or -1 when no row has it.
    * selectedId is cleared either way.
    */
   @Override
   public void setNewData(List<JsonResponse> data) {
      super.setNewData(data);

      // Reset because the old index may lie past the end of the new list, and onUseClick writes
      // through it.
      this.selectedPosition = -1;
      for (int i = 0; i < data.size(); ++i) {
         if (data.get(i).readInt("isUse") == 1) {
            this.selectedPosition = i;
            break;
         }
      }

      this.selectedId = "";
   }

   /**
    * Preview callbacks: onCarSelected for an mp4 effect, onCarDefault for a vgg effect and
    * onCarFullSelected in fullInfoMode.
    */
   public interface CarActionListener {
      void onCarSelected(String mp4Url, String carName);

      void onCarDefault(String vggUrl, boolean customFill);

      void onCarFullSelected(String picUrl, String vggUrl, String name, boolean customFill, String fillText);
   }

   /**
    * type is 1 for a first purchase and 2 for a renewal, as chosen in onBuyClick.
    */
   public interface CarPurchaseListener {
      void onPurchase(int type, String id, String name, int vipId);
   }

   /**
    * Finds each view once when the holder is created, so convert and the click handlers reuse the
    * same references.
    */
   static class CarViewHolder extends BaseViewHolder {
      TextView timeText;
      TextView actionText;
      ImageView carImage;
      TextView priceText;
      TextView nameText;
      Button buyButton;
      ImageView vipIcon;
      ImageView useIcon;
      RelativeLayout bottomLayout;
      TextView expireText;

      CarViewHolder(View view) {
         super(view);
         this.timeText = (TextView) view.findViewById(R.id.tv_car_time);
         this.actionText = (TextView) view.findViewById(R.id.tv_car_type);
         this.carImage = (ImageView) view.findViewById(R.id.iv_car_style);
         this.priceText = (TextView) view.findViewById(R.id.tv_car_price);
         this.nameText = (TextView) view.findViewById(R.id.tv_car_name);
         this.buyButton = (Button) view.findViewById(R.id.bu_car_buy);
         this.vipIcon = (ImageView) view.findViewById(R.id.imvNobleIcon);
         this.useIcon = (ImageView) view.findViewById(R.id.iv_use_bottom);
         this.bottomLayout = (RelativeLayout) view.findViewById(R.id.bl_bottom);
         this.expireText = (TextView) view.findViewById(R.id.tv_expire);
      }
   }
}
