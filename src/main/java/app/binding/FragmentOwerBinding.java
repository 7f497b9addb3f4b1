/*
 * Defines the view binding for the fragment_ower layout: an object that holds typed references to
 * the layout's root RelativeLayout and the child views that carry ids. Callers either inflate the
 * layout through inflate or inflateWithParent, or pass an already inflated view to bind. Both
 * paths end in bind, which looks up every required view in a fixed order. It returns a fully
 * populated binding only when all lookups succeed; otherwise it throws a NullPointerException
 * naming the first id that was not found. The instance keeps no other state; its fields never
 * change after construction.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.widget.VipIdView;
import com.ixrovio.tmxq.widget.MarqueeTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Instances can only be created inside bind, because the constructor is private. So every public
 * field of a binding a caller receives refers to a view that was actually found in the inflated
 * tree.
 */
public final class FragmentOwerBinding implements ViewBinding {
    /**
     * The root of the inflated layout, returned by getRoot. It is the same object that rootLayout
     * holds.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView bg1;

    @NonNull
    public final ImageView bg2;

    @NonNull
    public final ImageView bg3;

    @NonNull
    public final ImageView ivAgencyBg;

    @NonNull
    public final ShapeableImageView ivAgencyIc;

    @NonNull
    public final ShapeableImageView ivAva;

    @NonNull
    public final ImageView ivCountry;

    @NonNull
    public final ImageView ivGuildCountry;

    @NonNull
    public final ImageView ivInfoNo;

    @NonNull
    public final LinearLayout llMedal;

    @NonNull
    public final NestedScrollView nescil;

    @NonNull
    public final ShapeableImageView ownerAva;

    @NonNull
    public final ConstraintLayout ownerCl;

    @NonNull
    public final TextView ownerName;

    /**
     * Not looked up by id: bind fills it by casting the root view itself, so it is the same
     * reference as rootView, just exposed as a public field.
     */
    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final RecyclerView rvMeal;

    @NonNull
    public final ImageView svMedal1;

    @NonNull
    public final ImageView svMedal2;

    @NonNull
    public final ImageView svMedal3;

    @NonNull
    public final TextView tv1;

    @NonNull
    public final TextView tv2;

    @NonNull
    public final TextView tv3;

    @NonNull
    public final TextView tv4;

    @NonNull
    public final TextView tv5;

    @NonNull
    public final TextView tvAgency;

    @NonNull
    public final MarqueeTextView tvAnencyName;

    @NonNull
    public final TextView tvAnn;

    @NonNull
    public final TextView tvFansCount;

    @NonNull
    public final TextView tvGuildLv;

    @NonNull
    public final TextView tvGuildPresidentId;

    @NonNull
    public final TextView tvGuildid;

    @NonNull
    public final TextView tvId;

    @NonNull
    public final MarqueeTextView tvName;

    @NonNull
    public final TextView tvOnlineCount;

    @NonNull
    public final TextView tvOwer;

    @NonNull
    public final VipIdView tvPrettyId;

    @NonNull
    public final TextView tvReciverCount;

    @NonNull
    public final TextView tvSeting;

    /**
     * Only stores each reference. The arguments arrive in the same order as the lookups in bind,
     * and the call in bind must list them in exactly this order, because several neighbouring
     * parameters share a type and a swap would still compile.
     */
    private FragmentOwerBinding(@NonNull RelativeLayout rootView, @NonNull ImageView bg1,
            @NonNull ImageView bg2, @NonNull ImageView bg3, @NonNull ImageView ivAgencyBg,
            @NonNull ShapeableImageView ivAgencyIc, @NonNull ShapeableImageView ivAva,
            @NonNull ImageView ivCountry, @NonNull ImageView ivGuildCountry,
            @NonNull ImageView ivInfoNo, @NonNull LinearLayout llMedal,
            @NonNull NestedScrollView nescil, @NonNull ShapeableImageView ownerAva,
            @NonNull ConstraintLayout ownerCl, @NonNull TextView ownerName,
            @NonNull RelativeLayout rootLayout, @NonNull RecyclerView rvMeal,
            @NonNull ImageView svMedal1, @NonNull ImageView svMedal2, @NonNull ImageView svMedal3,
            @NonNull TextView tv1, @NonNull TextView tv2, @NonNull TextView tv3,
            @NonNull TextView tv4, @NonNull TextView tv5, @NonNull TextView tvAgency,
            @NonNull MarqueeTextView tvAnencyName, @NonNull TextView tvAnn,
            @NonNull TextView tvFansCount, @NonNull TextView tvGuildLv,
            @NonNull TextView tvGuildPresidentId, @NonNull TextView tvGuildid,
            @NonNull TextView tvId, @NonNull MarqueeTextView tvName,
            @NonNull TextView tvOnlineCount, @NonNull TextView tvOwer,
            @NonNull VipIdView tvPrettyId, @NonNull TextView tvReciverCount,
            @NonNull TextView tvSeting) {
        this.rootView = rootView;
        this.bg1 = bg1;
        this.bg2 = bg2;
        this.bg3 = bg3;
        this.ivAgencyBg = ivAgencyBg;
        this.ivAgencyIc = ivAgencyIc;
        this.ivAva = ivAva;
        this.ivCountry = ivCountry;
        this.ivGuildCountry = ivGuildCountry;
        this.ivInfoNo = ivInfoNo;
        this.llMedal = llMedal;
        this.nescil = nescil;
        this.ownerAva = ownerAva;
        this.ownerCl = ownerCl;
        this.ownerName = ownerName;
        this.rootLayout = rootLayout;
        this.rvMeal = rvMeal;
        this.svMedal1 = svMedal1;
        this.svMedal2 = svMedal2;
        this.svMedal3 = svMedal3;
        this.tv1 = tv1;
        this.tv2 = tv2;
        this.tv3 = tv3;
        this.tv4 = tv4;
        this.tv5 = tv5;
        this.tvAgency = tvAgency;
        this.tvAnencyName = tvAnencyName;
        this.tvAnn = tvAnn;
        this.tvFansCount = tvFansCount;
        this.tvGuildLv = tvGuildLv;
        this.tvGuildPresidentId = tvGuildPresidentId;
        this.tvGuildid = tvGuildid;
        this.tvId = tvId;
        this.tvName = tvName;
        this.tvOnlineCount = tvOnlineCount;
        this.tvOwer = tvOwer;
        this.tvPrettyId = tvPrettyId;
        this.tvReciverCount = tvReciverCount;
        this.tvSeting = tvSeting;
    }

    /**
     * Returns the layout root, which a fragment would typically hand back as its content view.
     */
    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root gets no LayoutParams from a container. It is
     * equivalent to inflateWithParent(inflater, null, false).
     */
    @NonNull
    public static FragmentOwerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static FragmentOwerBinding inflateWithParent(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach. When a parent is given, LayoutInflater still
        // uses it to generate the root's LayoutParams. Attaching is then done by hand below, so
        // the views can be bound and the binding returned either way.
        View root = inflater.inflate(R.layout.fragment_ower, parent, false);
        // Precondition: when attachToParent is true, parent must be non-null, or parent.addView
        // throws a NullPointerException after inflation has already happened.
        if (attachToParent) {
            parent.addView(root);
        }
        // The freshly inflated tree goes through the same lookups as any externally supplied view,
        // so a layout that lacks an id fails here too.
        return bind(root);
    }

    /**
     * Expects the root of a fragment_ower layout. The labeled block runs the lookups in order and
     * falls through to the throw on the first miss. If every lookup succeeds, it returns from
     * inside the block. For example, if bg1 and bg2 are found but bg3 is not, the block is left
     * with id equal to R.id.bg3, and no later ids are checked.
     */
    @NonNull
    public static FragmentOwerBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        missingId: {
            // id is assigned before each lookup rather than after it. This keeps id holding the id
            // of the view being searched at the moment of a break, which the code after the block
            // turns into the error message.
            id = R.id.bg1;
            // findChildViewById is generic and infers the target type from this assignment. So if
            // a view with this id exists but is not an ImageView, the implicit cast throws
            // ClassCastException instead of taking the missing-view path.
            ImageView bg1 = ViewBindings.findChildViewById(rootView, id);
            if (bg1 == null) {
                break missingId;
            }

            id = R.id.bg2;
            ImageView bg2 = ViewBindings.findChildViewById(rootView, id);
            if (bg2 == null) {
                break missingId;
            }

            id = R.id.bg3;
            ImageView bg3 = ViewBindings.findChildViewById(rootView, id);
            if (bg3 == null) {
                break missingId;
            }

            id = R.id.iv_agency_bg;
            ImageView ivAgencyBg = ViewBindings.findChildViewById(rootView, id);
            if (ivAgencyBg == null) {
                break missingId;
            }

            id = R.id.iv_agency_ic;
            ShapeableImageView ivAgencyIc = ViewBindings.findChildViewById(rootView, id);
            if (ivAgencyIc == null) {
                break missingId;
            }

            id = R.id.iv_ava;
            ShapeableImageView ivAva = ViewBindings.findChildViewById(rootView, id);
            if (ivAva == null) {
                break missingId;
            }

            id = R.id.iv_country;
            ImageView ivCountry = ViewBindings.findChildViewById(rootView, id);
            if (ivCountry == null) {
                break missingId;
            }

            id = R.id.ivGuildCountry;
            ImageView ivGuildCountry = ViewBindings.findChildViewById(rootView, id);
            if (ivGuildCountry == null) {
                break missingId;
            }

            id = R.id.iv_info_no;
            ImageView ivInfoNo = ViewBindings.findChildViewById(rootView, id);
            if (ivInfoNo == null) {
                break missingId;
            }

            id = R.id.ll_medal;
            LinearLayout llMedal = ViewBindings.findChildViewById(rootView, id);
            if (llMedal == null) {
                break missingId;
            }

            id = R.id.nescil;
            NestedScrollView nescil = ViewBindings.findChildViewById(rootView, id);
            if (nescil == null) {
                break missingId;
            }

            id = R.id.owner_ava;
            ShapeableImageView ownerAva = ViewBindings.findChildViewById(rootView, id);
            if (ownerAva == null) {
                break missingId;
            }

            id = R.id.owner_cl;
            ConstraintLayout ownerCl = ViewBindings.findChildViewById(rootView, id);
            if (ownerCl == null) {
                break missingId;
            }

            id = R.id.owner_name;
            TextView ownerName = ViewBindings.findChildViewById(rootView, id);
            if (ownerName == null) {
                break missingId;
            }

            // The root is cast directly rather than looked up by id. If the view passed to bind is
            // not a RelativeLayout, a ClassCastException is thrown here, after the preceding
            // lookups have run and before the remaining ones.
            RelativeLayout rootLayout = (RelativeLayout) rootView;

            id = R.id.rv_meal;
            RecyclerView rvMeal = ViewBindings.findChildViewById(rootView, id);
            if (rvMeal == null) {
                break missingId;
            }

            id = R.id.sv_medal1;
            ImageView svMedal1 = ViewBindings.findChildViewById(rootView, id);
            if (svMedal1 == null) {
                break missingId;
            }

            id = R.id.sv_medal2;
            ImageView svMedal2 = ViewBindings.findChildViewById(rootView, id);
            if (svMedal2 == null) {
                break missingId;
            }

            id = R.id.sv_medal3;
            ImageView svMedal3 = ViewBindings.findChildViewById(rootView, id);
            if (svMedal3 == null) {
                break missingId;
            }

            id = R.id.tv1;
            TextView tv1 = ViewBindings.findChildViewById(rootView, id);
            if (tv1 == null) {
                break missingId;
            }

            id = R.id.tv2;
            TextView tv2 = ViewBindings.findChildViewById(rootView, id);
            if (tv2 == null) {
                break missingId;
            }

            id = R.id.tv3;
            TextView tv3 = ViewBindings.findChildViewById(rootView, id);
            if (tv3 == null) {
                break missingId;
            }

            id = R.id.tv4;
            TextView tv4 = ViewBindings.findChildViewById(rootView, id);
            if (tv4 == null) {
                break missingId;
            }

            id = R.id.tv5;
            TextView tv5 = ViewBindings.findChildViewById(rootView, id);
            if (tv5 == null) {
                break missingId;
            }

            id = R.id.tv_agency;
            TextView tvAgency = ViewBindings.findChildViewById(rootView, id);
            if (tvAgency == null) {
                break missingId;
            }

            id = R.id.tv_anency_name;
            MarqueeTextView tvAnencyName = ViewBindings.findChildViewById(rootView, id);
            if (tvAnencyName == null) {
                break missingId;
            }

            id = R.id.tv_ann;
            TextView tvAnn = ViewBindings.findChildViewById(rootView, id);
            if (tvAnn == null) {
                break missingId;
            }

            id = R.id.tv_fans_count;
            TextView tvFansCount = ViewBindings.findChildViewById(rootView, id);
            if (tvFansCount == null) {
                break missingId;
            }

            id = R.id.tv_guild_lv;
            TextView tvGuildLv = ViewBindings.findChildViewById(rootView, id);
            if (tvGuildLv == null) {
                break missingId;
            }

            id = R.id.tvGuildPresidentId;
            TextView tvGuildPresidentId = ViewBindings.findChildViewById(rootView, id);
            if (tvGuildPresidentId == null) {
                break missingId;
            }

            id = R.id.tvGuildid;
            TextView tvGuildid = ViewBindings.findChildViewById(rootView, id);
            if (tvGuildid == null) {
                break missingId;
            }

            id = R.id.tv_id;
            TextView tvId = ViewBindings.findChildViewById(rootView, id);
            if (tvId == null) {
                break missingId;
            }

            id = R.id.tv_name;
            MarqueeTextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_online_count;
            TextView tvOnlineCount = ViewBindings.findChildViewById(rootView, id);
            if (tvOnlineCount == null) {
                break missingId;
            }

            id = R.id.tv_ower;
            TextView tvOwer = ViewBindings.findChildViewById(rootView, id);
            if (tvOwer == null) {
                break missingId;
            }

            id = R.id.tvPrettyId;
            VipIdView tvPrettyId = ViewBindings.findChildViewById(rootView, id);
            if (tvPrettyId == null) {
                break missingId;
            }

            id = R.id.tv_reciver_count;
            TextView tvReciverCount = ViewBindings.findChildViewById(rootView, id);
            if (tvReciverCount == null) {
                break missingId;
            }

            id = R.id.tv_seting;
            TextView tvSeting = ViewBindings.findChildViewById(rootView, id);
            if (tvSeting == null) {
                break missingId;
            }

            // Reached only when every lookup above returned non-null, so no constructor argument
            // can be null. The root is cast to RelativeLayout again for the rootView parameter,
            // which succeeds because the cast above already did.
            return new FragmentOwerBinding((RelativeLayout) rootView, bg1, bg2, bg3, ivAgencyBg,
                    ivAgencyIc, ivAva, ivCountry, ivGuildCountry, ivInfoNo, llMedal, nescil, ownerAva,
                    ownerCl, ownerName, rootLayout, rvMeal, svMedal1, svMedal2, svMedal3, tv1, tv2, tv3,
                    tv4, tv5, tvAgency, tvAnencyName, tvAnn, tvFansCount, tvGuildLv, tvGuildPresidentId,
                    tvGuildid, tvId, tvName, tvOnlineCount, tvOwer, tvPrettyId, tvReciverCount,
                    tvSeting);
        }
        // Reached only by a break out of the labeled block, with id still holding the failed
        // lookup's id. getResourceName gives the full package:type/name form of that id, which
        // makes the message identify the view. It would itself throw Resources.NotFoundException
        // if the id were unknown to these resources.
        String missingId = rootView.getResources().getResourceName(id);
        // Surfaces a layout and binding mismatch as a NullPointerException at bind time. This
        // happens before any field could be read as null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
