package com.renvanor.mpos.appupdate

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import butterknife.ButterKnife
import com.renvanor.mpos.R
import java.util.Calendar

class ForceUpdateDialogFragment : DialogFragment() {
    private lateinit var forceUpdateDialogView: View
    private var onDialogDismissListener: OnDialogDismissListener? = null

    /**
     * Prefers the listener given to newInstance. That field is not kept when the fragment is
     * recreated, so the parent fragment and then the activity are tried. If none is found, the
     * result is null and events are dropped.
     */
    private fun listener(): OnDialogDismissListener? =
        onDialogDismissListener ?: (parentFragment as? OnDialogDismissListener) ?: (activity as? OnDialogDismissListener)

    companion object {
        // The message goes into the arguments bundle so it survives recreation. The listener is
        // set only on this instance.
        fun newInstance(message: String, onDialogDismissListener: OnDialogDismissListener): ForceUpdateDialogFragment{
            val fragment = ForceUpdateDialogFragment()
            val args = Bundle()
            fragment.onDialogDismissListener = onDialogDismissListener
            args.putString("message", message)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        forceUpdateDialogView = inflater.inflate(R.layout.dialog_fragment_force_update, container, false)
        ButterKnife.bind(this, forceUpdateDialogView)
        return forceUpdateDialogView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only calls onUpdate; the dialog stays open.
        forceUpdateDialogView.findViewById<TextView>(R.id.tv_update_button).setOnClickListener {
            listener()?.onUpdate()
        }
        val customDetailsDialogTextView = forceUpdateDialogView.findViewById<TextView>(R.id.tv_message)
        customDetailsDialogTextView.text = arguments?.getString("message")

        val customDetailsDialogCopyrights = forceUpdateDialogView.findViewById<TextView>(R.id.tv_copyright)
        val copyRight = getString(R.string.copyright)
        customDetailsDialogCopyrights.text = String.format(copyRight, Calendar.getInstance().get(Calendar.YEAR))

        val customDetailsDialogVersion = forceUpdateDialogView.findViewById<TextView>(R.id.tv_version)
        customDetailsDialogVersion.text =  "3.6.2.0 (1)"

        forceUpdateDialogView.findViewById<TextView>(R.id.tv_link).setOnClickListener {
                // Opens the address held in a string resource with whichever app handles
                // ACTION_VIEW.
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.at_telvovex))))
            }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        try {
            // Any exception from the listener is caught and printed, so the dismissal itself is
            // not interrupted.
            listener()?.onDialogDismiss()
        }catch (e : Exception){
            e.printStackTrace()
        }
    }

    override fun getTheme(): Int {
        return R.style.DialogFragmentTheme
    }
}
