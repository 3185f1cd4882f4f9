/*
 * Inflates the list footer and shows one of three looks, end, empty or loading, by switching the
 * visibility of an image, a text and a progress bar. The adapter picks the state on each bind.
 */
package app.list;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.pelvodex.superbarcodescan.R;
import com.pelvodex.superbarcodescan.widget.TextView;

public class FooterViewHolder extends BaseViewHolder {
    public TextView errorText;
    public ProgressBar progressBar;
    public ImageView emptyImage;

    public FooterViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_data_footer, parent, false));
        // These ids must exist in layout_data_footer.
        errorText = itemView.findViewById(R.id.tv_error_content);
        progressBar = itemView.findViewById(R.id.pb_progess_footer);
        emptyImage = itemView.findViewById(R.id.imgEmpty);
    }

    // state: 1 = reached the end, 2 = empty list, anything else = loading
    public void bindFooter(int position, int state, String error) {
        // The base bindPosition does nothing.
        super.bindPosition(position);
        switch (state) {
            case 1:
                emptyImage.setVisibility(View.GONE);
                errorText.setVisibility(View.VISIBLE);
                // In the end state the text stays visible but is blank.
                errorText.setText("");
                progressBar.setVisibility(View.GONE);
                break;
            case 2:
                emptyImage.setVisibility(View.VISIBLE);
                errorText.setVisibility(View.VISIBLE);
                // A null or empty error falls back to the empty_list string.
                if (TextUtils.isEmpty(error)) {
                    errorText.setText(itemView.getContext().getText(R.string.empty_list));
                }else {
                    errorText.setText(error);
                }
                progressBar.setVisibility(View.GONE);
                break;
            // The loading state hides both the text and the image.
            default:
                progressBar.setVisibility(View.VISIBLE);
                errorText.setVisibility(View.GONE);
                emptyImage.setVisibility(View.GONE);
                break;
        }
    }


}
