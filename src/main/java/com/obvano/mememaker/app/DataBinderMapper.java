/*
 * Maps a layout resource id and its inflated root view to the generated binding object for that
 * layout. A static SparseIntArray turns each known layout id into a local number from 1 to 16, and
 * getDataBinder switches on that number, checks that the root view's tag names the matching
 * layout, and constructs the binding. Unknown layouts yield null, a missing tag raises
 * RuntimeException, and a mismatched tag raises IllegalArgumentException. collectDependencies
 * hands the framework one further mapper for layouts outside this table.
 */
package com.obvano.mememaker.app;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.baseAdapters.DataBinderMapperImpl;

import com.obvano.mememaker.app.databinding.ActionbarLayoutBindingImpl;
import com.obvano.mememaker.app.databinding.ActivityAddMemeBinding;
import com.obvano.mememaker.app.databinding.ActivityEditorBindingImpl;
import com.obvano.mememaker.app.databinding.ActivityMainBindingImpl;
import com.obvano.mememaker.app.databinding.ActivitySettingBindingImpl;
import com.obvano.mememaker.app.databinding.CustomColorCircleBindingImpl;
import com.obvano.mememaker.app.databinding.CustomGradientColorCircleBinding;
import com.obvano.mememaker.app.databinding.CustomMemeGridLayoutBindingImpl;
import com.obvano.mememaker.app.databinding.DialogSaveImageBinding;
import com.obvano.mememaker.app.databinding.FragmentHowtouseBinding;
import com.obvano.mememaker.app.databinding.HeaderBinding;
import com.obvano.mememaker.app.databinding.HeaderWithoutSettingsBindingImpl;
import com.obvano.mememaker.app.databinding.ItemMemeBindingImpl;
import com.obvano.mememaker.app.databinding.MemeEditorBindingImpl;
import com.obvano.mememaker.app.databinding.RowFontsBindingImpl;
import com.obvano.mememaker.app.databinding.SearchBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapper extends androidx.databinding.DataBinderMapper
{
	/**
	 * Maps a layout resource id to its local number. SparseIntArray.get returns 0 for an absent
	 * key, and every stored value is 1 or more, so 0 means the layout is not handled here. The
	 * initial capacity of 16 matches the sixteen entries.
	 */
	private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP;

	static {
		(INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(16)).put(R.layout.actionbar_layout, 1);
		// The numbers only need to be unique and agree with the switch cases below; adding a
		// layout means adding an entry here and a case with the same number.
		DataBinderMapper.INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_meme, 2);
		DataBinderMapper.INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_creativity, 3);
		DataBinderMapper.INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_creator, 4);
		DataBinderMapper.INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_creator_constraint, 5);
		DataBinderMapper.INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pixabay, 6);
		DataBinderMapper.INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting, 7);
		DataBinderMapper.INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_color_circle, 8);
		DataBinderMapper.INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_gradient_color_circle, 9);
		DataBinderMapper.INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_meme_grid_layout, 10);
		DataBinderMapper.INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_save_image, 11);
		DataBinderMapper.INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_howtouse, 12);
		DataBinderMapper.INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.header, 13);
		DataBinderMapper.INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.header_without_settings, 14);
		DataBinderMapper.INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_fonts, 15);
		DataBinderMapper.INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_new_meme, 16);
	}

	@Override
	public ViewDataBinding getDataBinder(final DataBindingComponent component, final View view, final int layoutId) {
		// Example: R.layout.row_fonts looks up 15, passes the check, and reaches case 15; an id
		// that is not in the table gives 0 and returns null before the view is touched.
		final int localizedLayoutId = DataBinderMapper.INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
		if (localizedLayoutId <= 0) {
			return null;
		}
		// The tag is checked before the switch, so a table layout inflated without its generated
		// tag fails with a RuntimeException instead of producing a binding.
		final Object tag = view.getTag();
		if (tag == null) {
			throw new RuntimeException("view must have a tag");
		}
		// Each case accepts only the tag 'layout/<layout name>_0' and builds the class written in
		// that case, which is not always named after the layout: row_new_meme builds
		// ItemMemeBindingImpl and activity_pixabay builds SearchBinding. Any other tag throws
		// IllegalArgumentException carrying the received tag.
		switch (localizedLayoutId) {
			default: {
				return null;
			}
			case 16: {
				if ("layout/row_new_meme_0".equals(tag)) {
					return new ItemMemeBindingImpl(component, view);
				}
				throw new IllegalArgumentException("The tag for row_new_meme is invalid. Received: " + tag);
			}
			case 15: {
				if ("layout/row_fonts_0".equals(tag)) {
					return new RowFontsBindingImpl(component, view);
				}
				throw new IllegalArgumentException("The tag for row_fonts is invalid. Received: " + tag);
			}
			case 14: {
				if ("layout/header_without_settings_0".equals(tag)) {
					return new HeaderWithoutSettingsBindingImpl(component, view);
				}
				throw new IllegalArgumentException("The tag for header_without_settings is invalid. Received: " + tag);
			}
			case 13: {
				if ("layout/header_0".equals(tag)) {
					return new HeaderBinding(component, view);
				}
				throw new IllegalArgumentException("The tag for header is invalid. Received: " + tag);
			}
			case 12: {
				if ("layout/fragment_howtouse_0".equals(tag)) {
					return new FragmentHowtouseBinding(component, view);
				}
				throw new IllegalArgumentException("The tag for fragment_howtouse is invalid. Received: " + tag);
			}
			case 11: {
				if ("layout/dialog_save_image_0".equals(tag)) {
					return new DialogSaveImageBinding(component, view);
				}
				throw new IllegalArgumentException("The tag for dialog_save_image is invalid. Received: " + tag);
			}
			case 10: {
				if ("layout/custom_meme_grid_layout_0".equals(tag)) {
					return new CustomMemeGridLayoutBindingImpl(component, view);
				}
				throw new IllegalArgumentException("The tag for custom_meme_grid_layout is invalid. Received: " + tag);
			}
			case 9: {
				if ("layout/custom_gradient_color_circle_0".equals(tag)) {
					return new CustomGradientColorCircleBinding(component, view);
				}
				throw new IllegalArgumentException("The tag for custom_gradient_color_circle is invalid. Received: " + tag);
			}
			case 8: {
				if ("layout/custom_color_circle_0".equals(tag)) {
					return new CustomColorCircleBindingImpl(component, view);
				}
				throw new IllegalArgumentException("The tag for custom_color_circle is invalid. Received: " + tag);
			}
			case 7: {
				if ("layout/activity_setting_0".equals(tag)) {
					return new ActivitySettingBindingImpl(component, view);
				}
				throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
			}
			case 6: {
				if ("layout/activity_pixabay_0".equals(tag)) {
					return new SearchBinding(component, view);
				}
				throw new IllegalArgumentException("The tag for activity_pixabay is invalid. Received: " + tag);
			}
			case 5: {
				if ("layout/activity_creator_constraint_0".equals(tag)) {
					return new MemeEditorBindingImpl(component, view);
				}
				throw new IllegalArgumentException("The tag for activity_creator_constraint is invalid. Received: " + tag);
			}
			case 4: {
				if ("layout/activity_creator_0".equals(tag)) {
					return new ActivityEditorBindingImpl(component, view);
				}
				throw new IllegalArgumentException("The tag for activity_creator is invalid. Received: " + tag);
			}
			case 3: {
				if ("layout/activity_creativity_0".equals(tag)) {
					return new ActivityMainBindingImpl(component, view);
				}
				throw new IllegalArgumentException("The tag for activity_creativity is invalid. Received: " + tag);
			}
			case 2: {
				if ("layout/activity_add_meme_0".equals(tag)) {
					return new ActivityAddMemeBinding(component, view);
				}
				throw new IllegalArgumentException("The tag for activity_add_meme is invalid. Received: " + tag);
			}
			case 1: {
				if ("layout/actionbar_layout_0".equals(tag)) {
					return new ActionbarLayoutBindingImpl(component, view);
				}
				throw new IllegalArgumentException("The tag for actionbar_layout is invalid. Received: " + tag);
			}
		}
	}

	/**
	 * Returns a new one-element list holding the base-adapters mapper, so the framework can also
	 * consult it for layouts this table does not know.
	 */
	@Override
	public List<androidx.databinding.DataBinderMapper> collectDependencies() {
		final ArrayList<androidx.databinding.DataBinderMapper> list = new ArrayList<androidx.databinding.DataBinderMapper>(1);
		list.add(new DataBinderMapperImpl());
		return list;
	}

	@Override
	public ViewDataBinding getDataBinder(final DataBindingComponent component, final View[] views, final int layoutId) {
		// Null or empty arrays and unknown layouts return null, and a first view without a tag
		// throws RuntimeException. Past those checks the method returns null on every path,
		// because no layout in the table is handled through this multi-view form.
		if (views == null) {
			return null;
		}
		if (views.length == 0) {
			return null;
		}
		if (DataBinderMapper.INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) <= 0) {
			return null;
		}
		// Only the tag of views[0] is checked; the remaining views are not inspected.
		if (views[0].getTag() == null) {
			throw new RuntimeException("view must have a tag");
		}
		return null;
	}
}
