/*
 * Handles a tap on a template thumbnail by taking that template's relative url from the grid's
 * TemplateImageAdapter. The url then either goes back to the static TemplatesFragment.listener or
 * starts GreetingActivity as an extra. Which path runs depends on whether a listener is set and on
 * GreetingActivity.isActive.
 */
package com.velrenix.photoframes.util;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.velrenix.photoframes.activity.GreetingActivity;

class TemplateGridClickListener implements AdapterView.OnItemClickListener {

    final TemplatesFragment.TemplateGridFragment fragment;

    TemplateGridClickListener(TemplatesFragment.TemplateGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent,
                            View v, int position, long id) {
        String url = ((TemplatesFragment.TemplateImageAdapter) parent.getAdapter()).getUrl(position);
        if (TemplatesFragment.listener != null) {
            // Nothing happens when fragment.getActivity() is null.
            if (fragment.getActivity() != null) {
                // When a GreetingActivity is already running, the url goes to the listener
                // together with the remote base url, and a back press is sent to the hosting
                // activity.
                if (GreetingActivity.isActive) {
                    TemplatesFragment.listener.onTemplateSelected(url, TemplatesFragment.imageBaseUrl);
                    fragment.getActivity().onBackPressed();
                } else {
                    Intent greetingActivity = new Intent(fragment.getActivity(),
                            GreetingActivity.class);
                    // The empty-string prefix turns a null url into the text "null" instead of a
                    // null extra.
                    greetingActivity.putExtra("url", "" + url);
                    // Started from the shared currentActivity, not from the fragment's own getActivity().
                    TemplatesFragment.currentActivity.startActivity(greetingActivity);
                }
            }
        } else {
            // No listener: open the Greeting activity with the picked template url
            if (fragment.getActivity() != null) {
                Intent greetingActivity = new Intent(fragment.getActivity(),
                        GreetingActivity.class);
                greetingActivity.putExtra("url", "" + url);
                TemplatesFragment.currentActivity.startActivity(greetingActivity);
            }
        }
    }
}
