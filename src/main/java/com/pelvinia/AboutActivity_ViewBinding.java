/*
 * Fills AboutActivity's four TextView fields from a root view and clears them again.
 * ButterKnife.bind(this) in AboutActivity finds this class by its name and builds it with the
 * activity's view tree as source.
 */
package com.pelvinia;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ringtoneandroid.R;

public class AboutActivity_ViewBinding implements Unbinder {
    private AboutActivity target;

    public AboutActivity_ViewBinding(AboutActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing or is not a TextView; the quoted
        // field name appears in that error.
        target.rateUs = Utils.findRequiredViewAsType(source, R.id.rate_us, "field 'rateUs'", TextView.class);
        target.sendFeedback = Utils.findRequiredViewAsType(source, R.id.send_feedback, "field 'sendFeedback'", TextView.class);
        target.shareApp = Utils.findRequiredViewAsType(source, R.id.share_app, "field 'shareApp'", TextView.class);
        target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", TextView.class);
    }

    @Override
    public void unbind() {
        AboutActivity target = this.target;
        if (target == null) {
            return;
        }
        // The target is cleared before the fields, so a second unbind returns at once.
        this.target = null;
        target.rateUs = null;
        target.sendFeedback = null;
        target.shareApp = null;
        target.version = null;
    }
}
