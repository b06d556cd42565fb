/*
 * Shows a small centred dialog that plays a one-shot Lottie animation above a message and title,
 * then dismisses itself when the animation ends. Callers use the companion show, which puts both
 * strings into the fragment arguments. onCreateDialog reads them back, inflates the binding, sizes
 * the window and attaches the listener that closes the dialog. The binding lives from
 * onCreateDialog until onDestroy.
 */
package app.dialogs

import android.animation.Animator
import android.app.Dialog
import android.graphics.Point
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.logging.logError
import au.com.evtevik.DimenIds
import au.com.evtevik.DrawableIds
import app.binding.LottieBinding

class ConfirmationDialogFragment : DialogFragment() {
  /**
   * Nullable so onDestroy can release it; in onCreateDialog every use comes after the assignment,
   * which is why the non-null assertions hold there.
   */
  private var binding: LottieBinding? = null

  override fun onDestroy() {
    super.onDestroy()
    this.binding = null
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val dialog = super.onCreateDialog(savedInstanceState)
    binding = LottieBinding.inflate(layoutInflater)

    val activity = activity ?: return super.onCreateDialog(savedInstanceState)
    val window = dialog.window ?: return super.onCreateDialog(savedInstanceState)

    // The platform requires window features to be requested before setContentView.
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
    dialog.setContentView(binding!!.root)

    val display = activity.windowManager.defaultDisplay
    val size = Point()
    display.getSize(size)

    window.setBackgroundDrawableResource(DrawableIds.confirmationDialogBackground)
    // Width comes from a dimension resource and height wraps the content, so a longer message
    // makes the dialog taller, not wider.
    window.setLayout(
      activity.resources.getDimension(DimenIds.confirmationDialogWidth).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT
    )
    window.setGravity(Gravity.CENTER)

    val arguments = arguments
    // Arguments win; the saved state bundle is read only when the arguments are absent or lack the
    // key.
    val message = arguments?.getString("ConfirmationMessage")
      ?: savedInstanceState?.getString("ConfirmationMessage")
    val title = arguments?.getString("ConfirmationTitle")
      ?: savedInstanceState?.getString("ConfirmationTitle")

    binding!!.message.text = message
    binding!!.hint.text = title
    binding!!.animation.setAnimation("Done.json")
    binding!!.animation.playAnimation()
    // DismissOnAnimationEnd acts only on end, so a cancelled or repeating animation leaves the
    // dialog open.
    binding!!.animation.addAnimatorListener(DismissOnAnimationEnd(dialog))

    return dialog
  }

  companion object {
    fun show(dialogTitle: String, dialogMessage: String, fragmentManager: FragmentManager) {
      val fragment = ConfirmationDialogFragment()
      val bundle = Bundle()
      bundle.putString("ConfirmationMessage", dialogMessage)
      bundle.putString("ConfirmationTitle", dialogTitle)
      fragment.arguments = bundle
      // If show throws IllegalStateException, the error is logged and the dialog does not appear.
      try {
        fragment.show(fragmentManager, "NotificationsConfirmationDialog")
      } catch (e: IllegalStateException) {
        logError(e)
      }
    }
  }

  class DismissOnAnimationEnd(private val dialog: Dialog) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationEnd(animation: Animator) {
      dialog.dismiss()
    }

    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
  }
}
