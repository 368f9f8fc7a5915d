/*
 * Connects the template picker's selection callback to the greeting activity: each chosen
 * template's url and thumb are passed unchanged to loadTemplate.
 */
package com.velrenix.photoframes.activity;

import com.velrenix.photoframes.util.TemplatesFragment;

class GreetingResultListener implements TemplatesFragment.OnTemplateSelectedListener {

    final GreetingActivity activity;

    GreetingResultListener(GreetingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTemplateSelected(String url, String thumb) {
        activity.loadTemplate(url, thumb);
    }
}
