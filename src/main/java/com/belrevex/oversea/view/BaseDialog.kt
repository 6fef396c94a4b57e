/*
 * Builds dialogs through a fluent builder that refers to its own subtype and sizes the dialog
 * window from stored settings. Builder keeps the content view, size, gravity, cancel flags and
 * animation style as fields. Each setter records its value and, once a dialog exists, also pushes
 * it to that dialog. create turns the fields into a new BaseDialog and its window attributes, and
 * show calls create only on first use. BaseDialog's own setters change window attributes and do
 * nothing while the dialog has no window.
 */
package com.belrevex.oversea.view

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.annotation.StyleRes
import androidx.appcompat.app.AppCompatDialog
import com.dalverix.hlbase.R
import com.belrevex.oversea.handler.AnimAction
import com.belrevex.oversea.handler.ClickHandler

open class BaseDialog(context: Context, themeId: Int) : AppCompatDialog(context, themeId) {
    open fun setWidth(width: Int) {
        // Attributes are read, changed and assigned back, because only the assignment applies the
        // change to the window.
        val window = window ?: return
        val attributes = window.attributes
        attributes.width = width
        window.attributes = attributes
    }

    open fun setHeight(height: Int) {
        val window = window ?: return
        val attributes = window.attributes
        attributes.height = height
        window.attributes = attributes
    }

    open fun setGravity(gravity: Int) {
        val window = window ?: return
        window.setGravity(gravity)
    }

    open fun setWindowAnimations(id: Int) {
        val window = window ?: return
        window.setWindowAnimations(id)
    }

    /**
     * B is the concrete builder type, so each setter's unchecked cast of this to B holds only when
     * a subclass passes itself, as CustomPayDialog.Builder does. That keeps chained calls typed as
     * the subclass.
     */
    open class Builder<B>(val context: Context, val themeId: Int =  R.style.Theme_AppCompat_Light_NoActionBar) : ClickHandler {
        private var contentView: View? = null
        private var gravity = Gravity.NO_GRAVITY
        private var width = ViewGroup.LayoutParams.WRAP_CONTENT
        private var height = ViewGroup.LayoutParams.WRAP_CONTENT
        private var dialog: BaseDialog? = null
        private var cancelable = true
        private var canceledOnTouchOutside = true
        private var animStyle = AnimAction.ANIM_DEFAULT

        open fun getDialog(): BaseDialog? {
            return dialog
        }

        
        @Suppress("UNCHECKED_CAST")
        open fun setContentView(layoutId: Int): B {
            // Inflating against a throwaway FrameLayout without attaching gives the root view
            // FrameLayout.LayoutParams built from its layout attributes, which the overload below
            // reads for size and gravity.
            val parent = FrameLayout(context)
            val view = LayoutInflater.from(context).inflate(layoutId, parent, false)
            return setContentView(view)
        }

        @Suppress("UNCHECKED_CAST")
        open fun setContentView(contentView: View): B {
            this.contentView = contentView
            val layoutParams = this.contentView!!.layoutParams
            // Take size and gravity from the layout unless they were set already
            if (layoutParams != null) {
                // Only when neither size was set yet. For example, a root with match_parent width
                // and wrap_content height gives the builder a width of MATCH_PARENT and keeps its
                // height at WRAP_CONTENT.
                if (width == ViewGroup.LayoutParams.WRAP_CONTENT && height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                    setWidth(layoutParams.width)
                    setHeight(layoutParams.height)
                }
            }
            if (gravity == Gravity.NO_GRAVITY) {
                if (layoutParams is FrameLayout.LayoutParams) {
                    val gravity: Int =
                        layoutParams.gravity
                    // With no gravity in the layout, the dialog's gravity is left unset here, and
                    // create falls back to CENTER.
                    if (gravity != FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY) {
                        setGravity(gravity)
                    }
                } else if (layoutParams is LinearLayout.LayoutParams) {
                    val gravity: Int =
                        layoutParams.gravity
                    if (gravity != Gravity.NO_GRAVITY) {
                        setGravity(gravity)
                    }
                } else {
                    setGravity(Gravity.CENTER)
                }
            }
            return this as B
        }

        @Suppress("UNCHECKED_CAST")
        open fun setGravity(gravity: Int): B {
            // The field keeps the gravity as given, so create applies relative START or END flags
            // unchanged. Only an existing dialog receives the value resolved against the layout
            // direction, e.g. START becomes LEFT in a left-to-right layout.
            var gravity = gravity
            this.gravity = gravity
            gravity = Gravity.getAbsoluteGravity(gravity, context.resources.configuration.layoutDirection)
            if (isCreated() && dialog != null) {
                dialog!!.setGravity(gravity)
            }
            return this as B
        }

        @Suppress("UNCHECKED_CAST")
        open fun setCancelable(cancelable: Boolean): B {
            this.cancelable = cancelable
            if (isCreated() && dialog != null) {
                dialog!!.setCancelable(cancelable)
            }
            return this as B
        }

        @Suppress("UNCHECKED_CAST")
        open fun setCanceledOnTouchOutside(cancel: Boolean): B {
            canceledOnTouchOutside = cancel
            // Touch-outside cancelling reaches a live dialog only while it is cancelable;
            // otherwise the value waits for a later create, which applies the same rule.
            if (isCreated() && cancelable && dialog != null) {
                dialog!!.setCanceledOnTouchOutside(cancel)
            }
            return this as B
        }

        private fun isCreated(): Boolean {
            return dialog != null
        }

        @Suppress("UNCHECKED_CAST")
        fun setHeight(height: Int): B {
            this.height = height
            if (isCreated() && dialog != null) {
                dialog!!.setHeight(height)
            }
            // The content view's own layout params are rewritten too, so they stay in step with
            // the window size.
            val layoutParams = contentView?.layoutParams
            if (layoutParams != null) {
                layoutParams.height = height
                contentView?.layoutParams = layoutParams
            }
            return this as B
        }

        @Suppress("UNCHECKED_CAST")
        fun setWidth(width: Int): B {
            this.width = width
            if (isCreated() && dialog != null) {
                dialog!!.setWidth(width)
            }
            val layoutParams = contentView?.layoutParams
            if (layoutParams != null) {
                layoutParams.width = width
                contentView?.layoutParams = layoutParams
            }
            return this as B
        }

        @Suppress("UNCHECKED_CAST")
        open fun setAnimStyle(@StyleRes id: Int): B {
            animStyle = id
            if (isCreated() && dialog != null) {
                dialog!!.setWindowAnimations(id)
            }
            return this as B
        }

        /**
         * Each call dismisses a showing dialog, then builds a fresh BaseDialog that replaces the
         * stored one. NO_GRAVITY becomes CENTER and ANIM_DEFAULT becomes ANIM_BOTTOM, and both
         * defaults are written back to the fields.
         */
        open fun create(themeId: Int): BaseDialog {
            if (contentView == null) {
                throw IllegalStateException("layoutView is null!")
            }
            if (isShowing()) dissmiss()
            if (gravity == Gravity.NO_GRAVITY) {
                gravity = Gravity.CENTER
            }
            if (animStyle == AnimAction.ANIM_DEFAULT) {
                animStyle = AnimAction.ANIM_BOTTOM
            }
            dialog = BaseDialog(context, themeId)
            dialog!!.setContentView(contentView!!)
            dialog!!.setCancelable(cancelable)
            if (cancelable) {
                dialog!!.setCanceledOnTouchOutside(canceledOnTouchOutside)
            }
            // All window settings go in one attribute assignment, with x and y reset to 0 so the
            // window sits exactly at its gravity.
            val window = dialog!!.window
            if (window != null) {
                val layoutParams = window.attributes
                layoutParams.width = width
                layoutParams.height = height
                layoutParams.x = 0
                layoutParams.y = 0
                layoutParams.windowAnimations = animStyle
                layoutParams.gravity = gravity
                window.attributes = layoutParams
            }
            return dialog!!
        }

        open fun dissmiss() {
            // The context must be an Activity, since this cast throws ClassCastException for any
            // other Context. Nothing is dismissed while the activity is finishing or destroyed.
            val activity = context as Activity?
            if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                if (dialog != null) {
                    dialog!!.dismiss()
                }
            }
        }

        open fun isShowing(): Boolean {
            return isCreated() && dialog!!.isShowing
        }

        open fun show() {
            val activity = context as Activity?
            if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                // The dialog is created only on the first call; later calls reuse it, and a call
                // while it is visible does nothing.
                if (!isCreated()) {
                    create(themeId)
                }
                if (isShowing()) {
                    return
                }
                if (dialog != null) {
                    dialog!!.show()
                }
            }
        }

        @Suppress("UNCHECKED_CAST")
        override fun <V : View> findViewById(id: Int): V? {
            if (contentView == null) {
                throw IllegalStateException("setContentView is null!")
            }
            return contentView!!.findViewById(id)
        }
    }
}
