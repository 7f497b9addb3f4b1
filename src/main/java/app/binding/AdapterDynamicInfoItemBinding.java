/*
 * Abstract data-binding holder for the adapter_dynamic_info_item layout that exposes 52 of its
 * views as public final fields. It declares no binding variables and no setters, so it only
 * carries view references. A subclass looks the views up and passes them to the protected
 * constructor. The static inflate and bind factories go through ViewDataBinding to obtain that
 * subclass, using DataBindingUtil's default component unless one is given.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.qualerix.library_ui.widget.DrawableTextView;
import com.qualerix.library_ui.widget.EmojiTextView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.noober.background.view.BLConstraintLayout;
import com.ixrovio.tmxq.ui.widget.ShimmerTextView;
import com.ixrovio.tmxq.ui.widget.VipIdView;
import com.ixrovio.tmxq.ui.widget.nine.NineGridView;
import com.ixrovio.tmxq.widget.CircleImageView;
import com.ixrovio.tmxq.widget.MarqueeTextView;

public abstract class AdapterDynamicInfoItemBinding extends ViewDataBinding {
    @NonNull
    public final BLConstraintLayout itemRoot;
    @NonNull
    public final ImageView bgImage;
    @NonNull
    public final CardView eventCard;
    @NonNull
    public final ImageView roomCover;
    @NonNull
    public final ImageView roomIcon;
    @NonNull
    public final CircleImageView userAvatar;
    @NonNull
    public final ImageView countryFlag;
    @NonNull
    public final ImageView systemBadge;
    /**
     * badge1 to badge5 are separate fields rather than an array, so code that fills them in turn
     * must name each one.
     */
    @NonNull
    public final ImageView badge1;
    @NonNull
    public final ImageView badge2;
    @NonNull
    public final ImageView badge3;
    @NonNull
    public final ImageView badge4;
    @NonNull
    public final ImageView badge5;
    @NonNull
    public final ImageView followIcon;
    /**
     * An AppCompatTextView rather than a plain TextView, so AppCompat text features such as
     * auto-size also work on older platform versions.
     */
    @NonNull
    public final AppCompatTextView ageText;
    @NonNull
    public final ImageView reportIcon;
    @NonNull
    public final RelativeLayout locationLayout;
    @NonNull
    public final RoundedImageView cardCover;
    @NonNull
    public final ShapeableImageView shapeImage;
    @NonNull
    public final ImageView timeIcon;
    @NonNull
    public final ImageView liveIcon;
    @NonNull
    public final ImageView sexIcon;
    @NonNull
    public final ImageView voiceMoreIcon;
    @NonNull
    public final ImageView giftIcon;
    @NonNull
    public final LinearLayout sexAgeLayout;
    @NonNull
    public final LinearLayout medalLayout;
    @NonNull
    public final LinearLayout badgeLayout;
    @NonNull
    public final LinearLayout ageLayout;
    @NonNull
    public final NineGridView imageGrid;
    /**
     * Because this is a RadioButton, tapping it while checked does not uncheck it; RadioButton
     * only toggles from unchecked. Clearing it takes setChecked(false).
     */
    @NonNull
    public final RadioButton likeButton;
    @NonNull
    public final ImageView commentIcon;
    @NonNull
    public final ImageView shareIcon;
    @NonNull
    public final ImageView moreIcon;
    /**
     * Typed as a plain View, so without a cast only View methods such as setVisibility are
     * available. The same holds for dividerBottom.
     */
    @NonNull
    public final View divider;
    @NonNull
    public final TextView nickNameText;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final DrawableTextView topicText;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView agencyText;
    @NonNull
    public final EmojiTextView contentText;
    @NonNull
    public final TextView eventTimeText;
    @NonNull
    public final MarqueeTextView marqueeText;
    @NonNull
    public final TextView roomDescText;
    @NonNull
    public final ShimmerTextView nickNameShimmer;
    @NonNull
    public final TextView prettyIdText;
    @NonNull
    public final VipIdView vipIdView;
    @NonNull
    public final TextView locationText;
    @NonNull
    public final TextView genderAgeText;
    @NonNull
    public final TextView agencyLabel;
    @NonNull
    public final TextView officialText;
    @NonNull
    public final DrawableTextView topicLabel;
    @NonNull
    public final View dividerBottom;
    /**
     * Stores the 52 views a subclass resolved, in this positional order. Many parameters share a
     * type such as ImageView or TextView, so the compiler will not catch two swapped arguments.
     * Subclasses must keep the order exactly.
     */
    protected AdapterDynamicInfoItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , BLConstraintLayout itemRoot
        , ImageView bgImage
        , CardView eventCard
        , ImageView roomCover
        , ImageView roomIcon
        , CircleImageView userAvatar
        , ImageView countryFlag
        , ImageView systemBadge
        , ImageView badge1
        , ImageView badge2
        , ImageView badge3
        , ImageView badge4
        , ImageView badge5
        , ImageView followIcon
        , AppCompatTextView ageText
        , ImageView reportIcon
        , RelativeLayout locationLayout
        , RoundedImageView cardCover
        , ShapeableImageView shapeImage
        , ImageView timeIcon
        , ImageView liveIcon
        , ImageView sexIcon
        , ImageView voiceMoreIcon
        , ImageView giftIcon
        , LinearLayout sexAgeLayout
        , LinearLayout medalLayout
        , LinearLayout badgeLayout
        , LinearLayout ageLayout
        , NineGridView imageGrid
        , RadioButton likeButton
        , ImageView commentIcon
        , ImageView shareIcon
        , ImageView moreIcon
        , View divider
        , TextView nickNameText
        , TextView timeText
        , DrawableTextView topicText
        , TextView titleText
        , TextView agencyText
        , EmojiTextView contentText
        , TextView eventTimeText
        , MarqueeTextView marqueeText
        , TextView roomDescText
        , ShimmerTextView nickNameShimmer
        , TextView prettyIdText
        , VipIdView vipIdView
        , TextView locationText
        , TextView genderAgeText
        , TextView agencyLabel
        , TextView officialText
        , DrawableTextView topicLabel
        , View dividerBottom
    ) {
        // Must run before the fields are assigned, as Java requires. ViewDataBinding keeps the
        // root and component and sizes its observer tracking from _localFieldCount.
        super(_bindingComponent, _root, _localFieldCount);
        this.itemRoot = itemRoot;
        this.bgImage = bgImage;
        this.eventCard = eventCard;
        this.roomCover = roomCover;
        this.roomIcon = roomIcon;
        this.userAvatar = userAvatar;
        this.countryFlag = countryFlag;
        this.systemBadge = systemBadge;
        this.badge1 = badge1;
        this.badge2 = badge2;
        this.badge3 = badge3;
        this.badge4 = badge4;
        this.badge5 = badge5;
        this.followIcon = followIcon;
        this.ageText = ageText;
        this.reportIcon = reportIcon;
        this.locationLayout = locationLayout;
        this.cardCover = cardCover;
        this.shapeImage = shapeImage;
        this.timeIcon = timeIcon;
        this.liveIcon = liveIcon;
        this.sexIcon = sexIcon;
        this.voiceMoreIcon = voiceMoreIcon;
        this.giftIcon = giftIcon;
        this.sexAgeLayout = sexAgeLayout;
        this.medalLayout = medalLayout;
        this.badgeLayout = badgeLayout;
        this.ageLayout = ageLayout;
        this.imageGrid = imageGrid;
        this.likeButton = likeButton;
        this.commentIcon = commentIcon;
        this.shareIcon = shareIcon;
        this.moreIcon = moreIcon;
        this.divider = divider;
        this.nickNameText = nickNameText;
        this.timeText = timeText;
        this.topicText = topicText;
        this.titleText = titleText;
        this.agencyText = agencyText;
        this.contentText = contentText;
        this.eventTimeText = eventTimeText;
        this.marqueeText = marqueeText;
        this.roomDescText = roomDescText;
        this.nickNameShimmer = nickNameShimmer;
        this.prettyIdText = prettyIdText;
        this.vipIdView = vipIdView;
        this.locationText = locationText;
        this.genderAgeText = genderAgeText;
        this.agencyLabel = agencyLabel;
        this.officialText = officialText;
        this.topicLabel = topicLabel;
        this.dividerBottom = dividerBottom;
    }
    @NonNull
    public static AdapterDynamicInfoItemBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // DataBindingUtil's default component is null unless one was registered; null is allowed
        // here.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AdapterDynamicInfoItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // With no parent and no attachment, the root's layout_ attributes cannot become
        // LayoutParams here. A caller that needs them must set LayoutParams itself or add the view
        // to a parent that supplies defaults.
        return androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.ixrovio.tmxq.R.layout.adapter_dynamic_info_item, null, false, component);
    }
    public static AdapterDynamicInfoItemBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static AdapterDynamicInfoItemBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The cast assumes the view was inflated from adapter_dynamic_info_item.
        return (AdapterDynamicInfoItemBinding)bind(component, view, com.ixrovio.tmxq.R.layout.adapter_dynamic_info_item);
    }
}
