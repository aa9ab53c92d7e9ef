/*
 * Shows a ProfileObject's details as a RecyclerView list, with one row for each entry in the
 * object's detail list. Each holder styles its inflated row once, when it is created, using
 * colours from the ProfileSystem config. onBindViewHolder fills in the label and routes row clicks
 * to the optional listener. It also rebuilds the value area with a new view chosen by the detail's
 * pvh id. Both profileObject and profileSystem must be set before the list asks for rows, because
 * counting, holder creation and binding all read them.
 */
package io.bridarel.preview.main.profile.edit;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.felipecsl.asymmetricgridview.library.Utils;
import com.makeramen.roundedimageview.RoundedImageView;

import io.bridarel.base.BaseApplication;
import io.bridarel.core.profile.ProfileDetail;
import io.bridarel.core.profile.ProfileObject;
import io.bridarel.core.profile.ProfileSystem;
import io.bridarel.preview.R;
import io.bridarel.util.MyConfig;
import io.bridarel.util.MyImageParser;
import io.bridarel.util.MyMiscUtil;
import io.bridarel.util.MyTheme;

import java.util.ArrayList;

public class ProfileEditDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * Neither argument is checked here. A null profileObject fails at the first getItemCount, and
	 * a null profileSystem fails at the first holder creation.
	 */
	public ProfileEditDetailAdapter(ProfileSystem profileSystem, ProfileObject profileObject)	{
		setProfileSystem(profileSystem);
		setProfileObject(profileObject);
	}

	private ProfileObject profileObject;
	private ProfileSystem profileSystem;

	public ProfileSystem getProfileSystem() {
		return profileSystem;
	}

	public void setProfileSystem(ProfileSystem profileSystem) {
		this.profileSystem = profileSystem;
	}

	public ProfileObject getProfileObject() {
		return profileObject;
	}

	public void setProfileObject(ProfileObject profileObject) {
		this.profileObject = profileObject;
	}

	/**
	 * Count and positions come straight from getProfileDetails on each call, so changes to that
	 * list show up after the adapter is notified.
	 */
	private ArrayList<ProfileDetail> getProfileDetailsToShow() {
		return this.profileObject.getProfileDetails();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// attachToRoot is false because RecyclerView attaches the row itself. viewType is ignored,
		// since every row uses the same layout.
		View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.misc_profile_detail_row, parent, false);
		return new ProfileEditDetailViewHolder(rootView);
	}

	/**
	 * The class is an inner, non-static class so that its constructor can read the adapter's
	 * profileSystem for colours.
	 */
	public class ProfileEditDetailViewHolder extends RecyclerView.ViewHolder {
		@InjectView(R.id.rl_container)
		RelativeLayout rl_container;

		@InjectView(R.id.rl_profile_detail_value_container)
		RelativeLayout rl_profile_detail_value_container;

		@InjectView(R.id.tv_profile_detail_label)
		TextView tv_profile_detail_label;

		@InjectView(R.id.iv_edit_icon)
		ImageView iv_edit_icon;

		@InjectView(R.id.rl_edit_icon_container)
		RelativeLayout rl_edit_icon_container;

		public ProfileEditDetailViewHolder(View rootView) {

			super(rootView);
			// Injection must come first, because every styling step below uses the injected
			// fields.
			ButterKnife.inject(this, rootView);

			// Both values come from the profile system's config. The accent value must not be
			// null, because equalsIgnoreCase is called on it.
			String textColorString = profileSystem.getConfigValue("text_color");
			String accentColorString = profileSystem.getConfigValue("accent_color");
			// The value "default", in any letter case, is replaced by the app's secondary colour
			// from MyConfig before it is parsed.
			if(accentColorString.equalsIgnoreCase("default"))	{
				accentColorString = new MyConfig().get(R.string.ck_secondary_color);
			}
			Color.parseColor(textColorString);
			int accentColor = Color.parseColor(accentColorString);

			Typeface tf_medium = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM);
			tv_profile_detail_label.setTypeface(tf_medium);
			// The label uses the config text colour with alpha 54 applied through
			// getColorStringWithAlpha. The value views use 87.
			tv_profile_detail_label.setTextColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha(textColorString, 54)));
			tv_profile_detail_label.setAllCaps(true);

			Drawable myIcon = iv_edit_icon.getDrawable();
			// SRC_ATOP keeps the icon's own shape and alpha but replaces its colour with the
			// accent colour.
			myIcon.setColorFilter(accentColor, PorterDuff.Mode.SRC_ATOP);
			iv_edit_icon.setImageDrawable(myIcon);

			// The selectableItemBackground from the application theme is applied only on Honeycomb
			// and later. Earlier versions keep the layout's background.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				TypedValue outValue = new TypedValue();
				BaseApplication.getAppContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
				rl_container.setBackgroundResource(outValue.resourceId);
			}

		}
	}

	public int getItemCount() {
		return getProfileDetailsToShow().size();
	}

	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The cast holds because onCreateViewHolder only ever creates ProfileEditDetailViewHolder.
		ProfileEditDetailViewHolder viewHolder =  (ProfileEditDetailViewHolder) holder;
		final ProfileDetail profileDetail = getProfileDetailsToShow().get(position);
		viewHolder.tv_profile_detail_label.setText(profileDetail.getName());
		// The listener is replaced on every bind, so a recycled row reports its current detail.
		// The adapter's listener is read at click time, so if none is set the click does nothing.
		viewHolder.rl_container.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(getProfileEditDetailAdapterOnItemClick() != null)	{
					profileEditDetailAdapterOnItemClick.onProfileEditDetailItemClick(profileSystem, profileDetail);
				}
			}
		});

		// Editable values other than 0 or 1 leave the icon as the previous bind of this recycled
		// row left it.
		if (profileDetail.getEditable() == 0) {
			viewHolder.iv_edit_icon.setVisibility(View.GONE);
		} else if (profileDetail.getEditable() == 1) {
			viewHolder.iv_edit_icon.setVisibility(View.VISIBLE);
		}

		TextView tv_value;

		// Old value views are removed before each bind adds exactly one new child. Without this,
		// recycled rows would pile up views.
		viewHolder.rl_profile_detail_value_container.removeAllViews();
		
		// For pvh id 1 the raw value is shown as text. A null or empty value shows "Empty" in
		// italics instead.
		if(profileDetail.getPvhId() == 1)	{
			tv_value = new TextView(BaseApplication.getAppContext());
			tv_value.setText(profileDetail.getValue());
			Typeface tf_regular = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE);
			tv_value.setTypeface(tf_regular);
			if (profileDetail.getValue() == null || profileDetail.getValue().isEmpty()) {
				Typeface tf_italicized = MyTheme.getTypefaceByKey(MyTheme.KEY_ITALIC_CONTENT_TYPEFACE);
				tv_value.setTypeface(tf_italicized);
				tv_value.setText("Empty");
			}
			tv_value.setTextColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha(profileSystem.getConfigValue("text_color"), 87)));
			// The one-argument setTextSize uses sp units, so the value text is 20 sp.
			tv_value.setTextSize(20);
			viewHolder.rl_profile_detail_value_container.addView(tv_value);
		} else if(profileDetail.getPvhId() == 3)	{
			tv_value = new TextView(BaseApplication.getAppContext());
			tv_value.setText(profileDetail.getValue());
			Typeface tf_regular = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE);
			tv_value.setTypeface(tf_regular);
			tv_value.setTextColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha(profileSystem.getConfigValue("text_color"), 87)));
			tv_value.setTextSize(20);

			// When arg6 is empty or "true" in any letter case, the real value is replaced by
			// italic "Hidden". For example, "TRUE" hides the value and "false" shows it.
			if (profileDetail.getArg6().isEmpty() || profileDetail.getArg6().toLowerCase().equals("true")) {
				Typeface tf_italicized = MyTheme.getTypefaceByKey(MyTheme.KEY_ITALIC_CONTENT_TYPEFACE);
				tv_value.setTypeface(tf_italicized);
				tv_value.setText("Hidden");
			}

			viewHolder.rl_profile_detail_value_container.addView(tv_value);
		} else if(profileDetail.getPvhId() == 2)	{
			// For pvh id 2, a non-empty value is passed to MyImageParser as an image source for an
			// oval 64 dp square image. A null or empty value falls through to italic text instead.
			if(profileDetail.getValue() != null && profileDetail.getValue().isEmpty() == false)	{
				RoundedImageView profileImage = new RoundedImageView(BaseApplication.getAppContext());
				MyImageParser.urlToImageView(profileDetail.getValue(), profileImage);
				profileImage.setBorderColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha(profileSystem.getConfigValue("text_color"), 87)));
				profileImage.setBorderWidth(2.0f);
				profileImage.setCornerRadius(30.0f);
				profileImage.setOval(true);
				// Only the top padding is changed, to 8 dp; the other three sides keep their
				// current padding.
				profileImage.setPadding(profileImage.getPaddingLeft(), Utils.dpToPx(BaseApplication.getAppContext(), 8), profileImage.getPaddingRight(), profileImage.getPaddingBottom());
				profileImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
				profileImage.setAdjustViewBounds(false);
				RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(Utils.dpToPx(BaseApplication.getAppContext(), 64), Utils.dpToPx(BaseApplication.getAppContext(), 64));
				profileImage.setLayoutParams(rlp);
				viewHolder.rl_profile_detail_value_container.addView(profileImage);
			} else {
				tv_value = new TextView(BaseApplication.getAppContext());
				tv_value.setText("Not Yet Set");

				Typeface tf_italicized = MyTheme.getTypefaceByKey(MyTheme.KEY_ITALIC_CONTENT_TYPEFACE);
				tv_value.setTypeface(tf_italicized);

				tv_value.setTextColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha(profileSystem.getConfigValue("text_color"), 87)));
				// This placeholder is drawn at 24 sp, larger than the 20 sp used by the other
				// value texts.
				tv_value.setTextSize(24);
				viewHolder.rl_profile_detail_value_container.addView(tv_value);
			}
		} else if(profileDetail.getPvhId() == 6
			|| profileDetail.getPvhId() == 7)	{
			// A null value is written back to the detail as an empty string, so the model itself
			// changes during binding.
			if(profileDetail.getValue() == null)	{
				profileDetail.setValue("");
			}
			// Escaped semicolons are shown plainly. For example, the stored text a\;b is displayed
			// as a;b.
			String addSlashTempFix = profileDetail.getValue().replace("\\;", ";");
			tv_value = new TextView(BaseApplication.getAppContext());
			tv_value.setText(addSlashTempFix);
			Typeface tf_regular = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE);
			tv_value.setTypeface(tf_regular);
			if(profileDetail.getValue() == null)	{
				Typeface tf_italicized = MyTheme.getTypefaceByKey(MyTheme.KEY_ITALIC_CONTENT_TYPEFACE);
				tv_value.setTypeface(tf_italicized);
				tv_value.setText("Not yet set");
			} else if(profileDetail.getValue().isEmpty())	{
				Typeface tf_italicized = MyTheme.getTypefaceByKey(MyTheme.KEY_ITALIC_CONTENT_TYPEFACE);
				tv_value.setTypeface(tf_italicized);
				tv_value.setText("Not set");
			}
			tv_value.setTextColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha(profileSystem.getConfigValue("text_color"), 87)));
			tv_value.setTextSize(20);
			viewHolder.rl_profile_detail_value_container.addView(tv_value);
		} else if(profileDetail.getPvhId() == 5)	{
			// For pvh id 5 the value itself is never displayed. Any non-empty value shows "Logged
			// In", and a null or empty value shows "Not Logged In".
			tv_value = new TextView(BaseApplication.getAppContext());
			tv_value.setText(profileDetail.getValue());
			Typeface tf_regular = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE);
			tv_value.setTypeface(tf_regular);
			if (profileDetail.getValue() != null && profileDetail.getValue().isEmpty() == false) {
				Typeface tf_italicized = MyTheme.getTypefaceByKey(MyTheme.KEY_ITALIC_CONTENT_TYPEFACE);
				tv_value.setTypeface(tf_italicized);
				tv_value.setText("Logged In");
			} else {
				Typeface tf_italicized = MyTheme.getTypefaceByKey(MyTheme.KEY_ITALIC_CONTENT_TYPEFACE);
				tv_value.setTypeface(tf_italicized);
				tv_value.setText("Not Logged In");
			}
			tv_value.setTextColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha(profileSystem.getConfigValue("text_color"), 87)));
			tv_value.setTextSize(20);
			viewHolder.rl_profile_detail_value_container.addView(tv_value);
		} else {
			// Any other pvh id shows the raw value. A null value shows "Not yet set" and an empty
			// value shows "Empty", both in italics.
			tv_value = new TextView(BaseApplication.getAppContext());
			tv_value.setText(profileDetail.getValue());
			Typeface tf_regular = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE);
			tv_value.setTypeface(tf_regular);
			if(profileDetail.getValue() == null)	{
				Typeface tf_italicized = MyTheme.getTypefaceByKey(MyTheme.KEY_ITALIC_CONTENT_TYPEFACE);
				tv_value.setTypeface(tf_italicized);
				tv_value.setText("Not yet set");
			} else if(profileDetail.getValue().isEmpty())	{
				Typeface tf_italicized = MyTheme.getTypefaceByKey(MyTheme.KEY_ITALIC_CONTENT_TYPEFACE);
				tv_value.setTypeface(tf_italicized);
				tv_value.setText("Empty");
			}
			tv_value.setTextColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha(profileSystem.getConfigValue("text_color"), 87)));
			tv_value.setTextSize(20);
			viewHolder.rl_profile_detail_value_container.addView(tv_value);
		}
		
	}

	/**
	 * Null until setProfileEditDetailAdapterOnItemClick is called; while it is null, row clicks
	 * are ignored.
	 */
	ProfileEditDetailAdapterOnItemClick profileEditDetailAdapterOnItemClick;

	public ProfileEditDetailAdapterOnItemClick getProfileEditDetailAdapterOnItemClick() {
		return profileEditDetailAdapterOnItemClick;
	}

	/**
	 * This can be called after rows are bound, because the click handler reads the field when the
	 * click happens.
	 */
	public void setProfileEditDetailAdapterOnItemClick(ProfileEditDetailAdapterOnItemClick profileEditDetailAdapterOnItemClick) {
		this.profileEditDetailAdapterOnItemClick = profileEditDetailAdapterOnItemClick;
	}
}
