/*
 * Fills SettingActivity's four TextView fields from a root view and nulls them in unbind.
 * ButterKnife.bind(this) in SettingActivity locates this class by name. The target reference is
 * cleared first, so calling unbind twice does nothing the second time.
 */
package com.pelvinia;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ringtoneandroid.R;

public class SettingActivity_ViewBinding implements Unbinder {
    private SettingActivity target;

    public SettingActivity_ViewBinding(SettingActivity target, View source) {
        this.target = target;
        // Each lookup throws if its id is missing or is not a TextView, so a layout without one of
        // these ids fails at bind time.
        target.version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'version'", TextView.class);
        target.rateUs = Utils.findRequiredViewAsType(source, R.id.tv_rateus, "field 'rateUs'", TextView.class);
        target.tellFriend = Utils.findRequiredViewAsType(source, R.id.tv_tell_friend, "field 'tellFriend'", TextView.class);
        target.aboutUs = Utils.findRequiredViewAsType(source, R.id.tv_about_us, "field 'aboutUs'", TextView.class);
    }

    @Override
    public void unbind() {
        SettingActivity target = this.target;
        if (target == null) {
            return;
        }
        this.target = null;
        target.version = null;
        target.rateUs = null;
        target.tellFriend = null;
        target.aboutUs = null;
    }
}
