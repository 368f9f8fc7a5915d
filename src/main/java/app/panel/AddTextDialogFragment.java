/*
 * Dialog that collects a line of text. onCreateView inflates the layout, focuses the input and
 * asks for the soft keyboard. onViewCreated then wires the OK button, a watcher that shows or
 * hides the paste button, and the paste handler. The helper listeners read the package-private
 * fields directly, and the submit listener is set through setListener.
 */
package app.panel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import photo.frames.R;

public class AddTextDialogFragment extends android.support.v4.app.DialogFragment {
    public interface TextSubmitListener{
        public void onSubmit(String text);
    }


    EditText inputField;
    Button pasteButton;
    /**
     * May stay null; ConfirmClickListener checks it before submitting.
     */
    TextSubmitListener listener;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView=inflater.inflate(R.layout.addtext,container);
        inputField=(EditText)rootView.findViewById(R.id.txt_yourName);
        pasteButton=(Button)rootView.findViewById(R.id.paste);
        inputField.requestFocus();
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Button okButton=(Button) view.findViewById(R.id.okk);
        okButton.setOnClickListener(new ConfirmClickListener(this));

        inputField.addTextChangedListener(new PasteButtonWatcher(this));

        pasteButton.setOnClickListener(new PasteClickListener(this));
    }

    public void setListener(TextSubmitListener listener) {
        this.listener = listener;
    }
}
