/*
 * Menu screen with two buttons: one opens the bug-report screen and the other opens the suggestion
 * screen. onCreate sets the layout and binds to the last child of my_base_content. It then sets
 * the header title before wiring the buttons.
 */
package watt.app.android.activities.feedback;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.databinding.ActivityFeedBackNavBinding;

public class FeedBackNavActivity extends MyBaseActivity {

    private ActivityFeedBackNavBinding binding;
    private void bindListeners(){
        // Each button starts its screen with the inherited startActivity(Class) helper. This
        // screen is not finished, so it stays on the back stack.
        binding.bugFeedBackButton.setOnClickListener(view->{
            startActivity(BugFeedBackActivity.class);
        });
        binding.suggestFeedBackButton.setOnClickListener(view->{
            startActivity(SuggestFeedBackActivity.class);
        });
    }
    private void initViews(){
        header.setTitle(R.string.me_suggestion_feedback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back_nav);
        LinearLayout contentLayout = findViewById(R.id.my_base_content);
        binding=ActivityFeedBackNavBinding.bind(contentLayout.getChildAt(contentLayout.getChildCount()-1));
        initViews();
        bindListeners();
    }
}
