// Stands in for the kotlin-android-extensions synthetic accessors generated from layout activity_payment.
package kotlinx.android.synthetic.main.activity_payment

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.owen.tvrecyclerview.widget.TvRecyclerView
import tv.klk.video.R

/**
 * Each read looks the view up again, where the generated accessors cache found views per activity.
 */
val Activity.cl_outer: ConstraintLayout get() = findViewById(R.id.cl_outer)
val Activity.iv_top_promo: ImageView get() = findViewById(R.id.iv_top_promo)
val Activity.iv_bottom_promo: ImageView get() = findViewById(R.id.iv_bottom_promo)
val Activity.rv_orders: TvRecyclerView get() = findViewById(R.id.rv_orders)
val Activity.ll_qrcode: LinearLayout get() = findViewById(R.id.ll_qrcode)
val Activity.iv_qrcode: ImageView get() = findViewById(R.id.iv_qrcode)
val Activity.iv_qrcode_scan: ImageView get() = findViewById(R.id.iv_qrcode_scan)
val Activity.skv_qrcode: ProgressBar get() = findViewById(R.id.skv_qrcode)
val Activity.ll_unsigned: LinearLayout get() = findViewById(R.id.ll_unsigned)
val Activity.ll_signed: LinearLayout get() = findViewById(R.id.ll_signed)
val Activity.tv_qrcode_tips_signed: TextView get() = findViewById(R.id.tv_qrcode_tips_signed)
val Activity.ll_payment_channels: LinearLayout get() = findViewById(R.id.ll_payment_channels)
val Activity.tv_agreement: TextView get() = findViewById(R.id.tv_agreement)
val Activity.tv_faq: TextView get() = findViewById(R.id.tv_faq)
val Activity.tv_redemption: TextView get() = findViewById(R.id.tv_redemption)

/**
 * requireView throws once the fragment has no view, whereas the generated fragment accessors
 * return null then.
 */
val Fragment.cl_outer: ConstraintLayout get() = requireView().findViewById(R.id.cl_outer)
val Fragment.iv_top_promo: ImageView get() = requireView().findViewById(R.id.iv_top_promo)
val Fragment.iv_bottom_promo: ImageView get() = requireView().findViewById(R.id.iv_bottom_promo)
val Fragment.rv_orders: TvRecyclerView get() = requireView().findViewById(R.id.rv_orders)
val Fragment.ll_qrcode: LinearLayout get() = requireView().findViewById(R.id.ll_qrcode)
val Fragment.iv_qrcode: ImageView get() = requireView().findViewById(R.id.iv_qrcode)
val Fragment.iv_qrcode_scan: ImageView get() = requireView().findViewById(R.id.iv_qrcode_scan)
val Fragment.skv_qrcode: ProgressBar get() = requireView().findViewById(R.id.skv_qrcode)
val Fragment.ll_unsigned: LinearLayout get() = requireView().findViewById(R.id.ll_unsigned)
val Fragment.ll_signed: LinearLayout get() = requireView().findViewById(R.id.ll_signed)
val Fragment.tv_qrcode_tips_signed: TextView get() = requireView().findViewById(R.id.tv_qrcode_tips_signed)
val Fragment.ll_payment_channels: LinearLayout get() = requireView().findViewById(R.id.ll_payment_channels)
val Fragment.tv_agreement: TextView get() = requireView().findViewById(R.id.tv_agreement)
val Fragment.tv_faq: TextView get() = requireView().findViewById(R.id.tv_faq)
val Fragment.tv_redemption: TextView get() = requireView().findViewById(R.id.tv_redemption)
