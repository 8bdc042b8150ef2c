/*
 * Holds the voucher validation result read from JSON, and can also be filled in place with fixed
 * sample results. Each init method builds a new VoucherValidateResult with one VoucherState for
 * code "ABC" and one CouponDetail, and replaces whatever result the object held before. The
 * variants differ only in the status value and in how the single coupon detail is set up.
 */
package com.renvanor.mpos.entities.reqres;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renvanor.mpos.entities.CouponDetail;
import com.renvanor.mpos.entities.VoucherState;
import com.renvanor.mpos.entities.VoucherValidateResult;

import java.util.ArrayList;
import java.util.List;

public class VoucherValidateResponse {

	/**
	 * Mapped from the JSON key "$type"; nothing in this class reads it.
	 */
	@Expose
	@SerializedName("$type")
	private String $type;

	@Expose
	@SerializedName("voucherValidateResult")
	private VoucherValidateResult voucherValidateResult;

	/**
	 * @return the voucherValidateResult
	 */
	public VoucherValidateResult getVoucherValidateResult() {
		return voucherValidateResult;
	}

	/**
	 * The result is declared as Object, so callers must cast it back to VoucherValidateResponse to
	 * reach the getter.
	 */
	public static Object parse(String json) {
		return (VoucherValidateResponse) new Gson().fromJson(json, VoucherValidateResponse.class);
	}

	/**
	 * Status 0 with a coupon detail left exactly as its no-argument constructor builds it, with no
	 * quantity set.
	 */
	public void initWithValidVoucherCode() {

		List<VoucherState> voucherStateList = new ArrayList<VoucherState>();
		VoucherState voucherState = new VoucherState();
		voucherState.setVoucherCode("ABC");
		voucherState.setStatus(0);
		voucherStateList.add(voucherState);
		voucherValidateResult = new VoucherValidateResult();
		voucherValidateResult.setVoucherStates(voucherStateList);

		List<CouponDetail> couponDetailList = new ArrayList<CouponDetail>();
		CouponDetail couponDetail1 = new CouponDetail();
		couponDetailList.add(couponDetail1);
		voucherValidateResult.setCouponDetails(couponDetailList);
	}

	/**
	 * Same shape as the status-0 case, but with status 1 and an explicit coupon quantity of 0.
	 */
	public void initWithInvalidVoucherCode() {

		List<VoucherState> voucherStateList = new ArrayList<VoucherState>();
		VoucherState voucherState = new VoucherState();
		voucherState.setVoucherCode("ABC");
		voucherState.setStatus(1);
		voucherStateList.add(voucherState);
		voucherValidateResult = new VoucherValidateResult();
		voucherValidateResult.setVoucherStates(voucherStateList);

		List<CouponDetail> couponDetailList = new ArrayList<CouponDetail>();
		CouponDetail couponDetail1 = new CouponDetail();
		couponDetail1.setQuantity(0);

		couponDetailList.add(couponDetail1);
		voucherValidateResult.setCouponDetails(couponDetailList);
	}

	/**
	 * Status 0 like the first variant, but the coupon detail is prepared by initArticle before its
	 * quantity is set to 0.
	 */
	public void initWithValidVoucherCodeAndArticle() {

		List<VoucherState> voucherStateList = new ArrayList<VoucherState>();
		VoucherState voucherState = new VoucherState();
		voucherState.setVoucherCode("ABC");
		voucherState.setStatus(0);
		voucherStateList.add(voucherState);
		voucherValidateResult = new VoucherValidateResult();
		voucherValidateResult.setVoucherStates(voucherStateList);

		List<CouponDetail> couponDetailList = new ArrayList<CouponDetail>();
		CouponDetail couponDetail1 = new CouponDetail();
		// initArticle runs before setQuantity, so the 0 is the final quantity even if initArticle
		// sets one.
		couponDetail1.initArticle();
		couponDetail1.setQuantity(0);

		couponDetailList.add(couponDetail1);
		voucherValidateResult.setCouponDetails(couponDetailList);
	}

	/**
	 * Same as the article variant, except that the coupon detail is prepared with initExhibition.
	 */
	public void initWithValidVoucherCodeAndExhibition() {

		List<VoucherState> voucherStateList = new ArrayList<VoucherState>();
		VoucherState voucherState = new VoucherState();
		voucherState.setVoucherCode("ABC");
		voucherState.setStatus(0);
		voucherStateList.add(voucherState);
		voucherValidateResult = new VoucherValidateResult();
		voucherValidateResult.setVoucherStates(voucherStateList);

		List<CouponDetail> couponDetailList = new ArrayList<CouponDetail>();
		CouponDetail couponDetail1 = new CouponDetail();
		couponDetail1.initExhibition();
		couponDetail1.setQuantity(0);

		couponDetailList.add(couponDetail1);
		voucherValidateResult.setCouponDetails(couponDetailList);

	}
}
