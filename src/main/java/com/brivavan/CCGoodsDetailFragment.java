/*
 * Shows the detail page of one group-buy product, identified by a goods id and a groupon id passed
 * in the fragment arguments. Static entry points pack both ids into a Bundle and open the fragment
 * through MCommonActivity; onAttach reads them back. Once the view exists, doRequest sends the ids
 * to the goods-detail API, showing a loading overlay that becomes an error or no-data state on
 * failure. A successful response fills the text views, loads the main and detail pictures with
 * Glide sized to the screen width, and wires the add-to-cart and share buttons. The two static
 * Fresco helpers show a progressive JPEG in a SimpleDraweeView and resize it to each decoded
 * frame's aspect ratio.
 */
package com.brivavan;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.brivavan.util.CCTimeUtil;
import com.pelnevo.base.BaseFragment;
import com.pelnevo.common.loading.JDFrameLoading;
import com.pelnevo.modules.groupbuy.GroupAllCategoryFragment;
import com.pelnevo.service.MApiManager;
import com.pelnevo.service.OnRetrofitCallbackListener;
import com.pelnevo.service.model.GetGoodsDetailRequestModel;
import com.pelnevo.service.model.GetGoodsDetailResponseModel;
import com.renlelix.base.MCommonActivity;
import com.renlelix.util.MDisplayUtil;
import com.renlelix.util.MLogUtil;
import com.renlelix.util.MToastUtil;
import com.renlelix.util.manager.MGlobalCacheManager;
import com.renlelix.widget.MListView;
import com.renlelix.widget.loading.MFrameLoadingLayout;
import com.renlelix.widget.titlebar.MTitleBar;
import com.smart.share.STShareManager;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Date;

/**
 * 团购商品详情fragment
 */
public class CCGoodsDetailFragment extends BaseFragment {

    /**
     * Opens the detail page from an existing activity; the two ids travel in the Bundle under the
     * keys that onAttach reads.
     */
    static public void goTo(Activity fromActivity, int goodsId, int grouponId) {
        Bundle bundle = new Bundle();
        bundle.putInt("goodsId", goodsId);
        bundle.putInt("grouponId", grouponId);

        MCommonActivity.start(fromActivity, CCGoodsDetailFragment.class, bundle);
    }

    /**
     * Opens the page in a new task, so no calling activity is needed. The call is refused with a
     * toast only when both ids are -1; a single -1 id is still passed through.
     */
    static public void goToNewTask(int goodsId, int grouponId) {
        if(goodsId == -1 && grouponId == -1){
            MToastUtil.show("参数错误:"+ goodsId+","+grouponId);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("goodsId", goodsId);
        bundle.putInt("grouponId", grouponId);
        MCommonActivity.startNewTask(CCGoodsDetailFragment.class, bundle);
    }

    private MTitleBar mTitleBar;
    private JDFrameLoading mJDFrameLoading;
    private TextView goodNameTV;//商品简述
    private TextView tiHuoTimeTV;//提货时间
    private TextView cuXiaoTV;
    private TextView goodSubNameTV;
    private TextView groupDescTV;
    private TextView goodDescTV;
    private TextView goodsPriceTV;
    private TextView goodsUnitsTV;
    private TextView sellNumberLabelTV;
    private TextView sellNumberTV;
    private TextView goodsMarketPriceTV;
    private TextView goodsCodeTV;
    private MListView imageListView;
    private TextView addToShoppingCarTV;
    private ImageView imageView;
    private ImageView shop_car_iv;
    private TextView goodsStoreTV;
    private TextView goodsProducerTV;
    private View addToShoppingCarLayout;
    private View numLayout;
    private ImageView iv_sold_out;
    private ImageView detailImageView;//详情图片
    private ImageView iv_new_weal;
    private TextView tv_newweal_price;
    private TextView realSellNumTV;//已团人数
    private TextView yuDingNumTV;//最小起订量
    private TextView endDateTV;//截至时间

    /**
     * Both ids start at -1 and keep that value when the fragment has no arguments. doRequest sends
     * them, and the cart and share listeners reuse them.
     */
    private int goodsId = -1;
    private int grouponId = -1;

    public CCGoodsDetailFragment() {
    }


    /**
     * Reads the ids before the view is built, so doRequest sees them. When arguments exist but a
     * key is missing, the id becomes 0, not -1.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getArguments() != null) {
            goodsId = getArguments().getInt("goodsId", 0);
            grouponId = getArguments().getInt("grouponId", 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Finds every view the response handler fills later. All of these fields must be set
        // before doRequest runs in onViewCreated.
        View view = inflater.inflate(R.layout.goods_detail_fragment, container, false);
        mTitleBar = (MTitleBar) view.findViewById(R.id.mTitleBar);
        mJDFrameLoading = (JDFrameLoading) view.findViewById(R.id.mJDFrameLoading);
        goodsMarketPriceTV = (TextView) view.findViewById(R.id.goodsMarketPriceTV);
        goodNameTV = (TextView) view.findViewById(R.id.goodNameTV);
        tiHuoTimeTV = (TextView) view.findViewById(R.id.tiHuoTimeTV);
        cuXiaoTV = (TextView) view.findViewById(R.id.cuXiaoTV);
        goodSubNameTV = (TextView) view.findViewById(R.id.goodSubNameTV);
        groupDescTV = (TextView) view.findViewById(R.id.groupDescTV);
        goodDescTV = (TextView) view.findViewById(R.id.goodDescTV);
        goodsPriceTV = (TextView) view.findViewById(R.id.goodsPriceTV);
        goodsUnitsTV = (TextView) view.findViewById(R.id.goodsUnitsTV);
        sellNumberTV = (TextView) view.findViewById(R.id.sellNumberTV);
        sellNumberLabelTV =  view.findViewById(R.id.sellNumberLabelTV);
        goodsCodeTV = (TextView) view.findViewById(R.id.goodsCodeTV);
        imageView = (ImageView) view.findViewById(R.id.imageView);
        detailImageView = (ImageView) view.findViewById(R.id.detailImageView);
        shop_car_iv = view.findViewById(R.id.shop_car_iv);
        goodsStoreTV = (TextView) view.findViewById(R.id.goodsStoreTV);
        goodsProducerTV = (TextView) view.findViewById(R.id.goodsProducerTV);
        addToShoppingCarTV = (TextView) view.findViewById(R.id.addToShoppingCarTV);
        addToShoppingCarLayout = view.findViewById(R.id.addToShoppingCarLayout);
        numLayout = view.findViewById(R.id.numLayout);
        goodsMarketPriceTV =view.findViewById(R.id.goodsMarketPriceTV);
        addToShoppingCarLayout =  view.findViewById(R.id.addToShoppingCarLayout);
        imageListView = view.findViewById(R.id.imageListView);
        iv_sold_out = view.findViewById(R.id.iv_sold_out);
        iv_new_weal = view.findViewById(R.id.iv_new_weal);
        tv_newweal_price = view.findViewById(R.id.tv_newweal_price);
        realSellNumTV = view.findViewById(R.id.realSellNumTV);
        yuDingNumTV = view.findViewById(R.id.yuDingNumTV);
        endDateTV = view.findViewById(R.id.endDateTV);
        // ORs the strike-through flag into the existing paint flags, so the market price is
        // crossed out without clearing other text flags.
        goodsMarketPriceTV.getPaint().setFlags(goodsMarketPriceTV.getPaint().getFlags() | Paint. STRIKE_THRU_TEXT_FLAG);//TextView添加删除线样式
        // INVISIBLE keeps the subtitle's layout space while it is hidden. The response handler
        // makes it visible only when the sub-name is non-empty.
        goodSubNameTV.setVisibility(View.INVISIBLE);

        // The share button stays hidden until a detail response arrives, because its click handler
        // needs that response's name, sub-name and picture URL.
        mTitleBar.right0BgView.setVisibility(View.INVISIBLE);
        shop_car_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CCShoppingCarFragment.goTo(mActivity);
            }
        });
        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The loading layout's refresh click re-runs the same request, so the error and no-data
        // states double as a retry button.
        mJDFrameLoading.setOnRefreshClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doRequest();
            }
        });


        // The first request starts only after the view exists, because doRequest touches the
        // loading layout and, in its callbacks, the views found in onCreateView.
        doRequest();

    }

    /**
     * 放在这个图片正确的显示大小
     */
    public static void updateViewSize(SimpleDraweeView draweeView, ImageInfo imageInfo) {
        // Does nothing for a null ImageInfo. Otherwise the view fills the screen width and the
        // drawee's aspect ratio sets the height. Example: a 400x300 image gives a ratio of 1.333,
        // so on a 1080 px wide screen the view is about 810 px tall.
        if (imageInfo != null) {
            ViewGroup.LayoutParams layoutParams = draweeView.getLayoutParams();

            layoutParams.width = MDisplayUtil.getWidth();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            draweeView.setAspectRatio((float) imageInfo.getWidth() / (float) imageInfo
                    .getHeight());
        }
    }

    /**
     * 会有渐进式jpeg图片加载
     */
    public static void showProgressiveImage(String imageUrl, final SimpleDraweeView draweeView) {
        // The local variable is named Uri, but Uri.parse still resolves to the static method of
        // android.net.Uri. Any parse exception leaves the value null.
        Uri Uri = null;
        if (!TextUtils.isEmpty(imageUrl)) {
            try {
                Uri = Uri.parse(imageUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // An empty or unparsable URL ends the method here, and the view keeps whatever controller
        // it already had.
        if (Uri == null) {
            Log.w("MFrescoUtil", "uri == null , return. 否则会导致空指针");
            return;
        }
        // Progressive rendering lets Fresco show partial scans of a progressive JPEG while it is
        // still loading.
        ImageRequest progressiveImageRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri)
                .setProgressiveRenderingEnabled(true)
                .build();
        // Passing the view's current controller lets Fresco reuse it instead of building a new one
        // for every call.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(progressiveImageRequest)
                .setOldController(draweeView.getController())
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    // Each intermediate scan of a progressive image triggers a resize, so the view
                    // has the right height before the final image arrives.
                    @Override
                    public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
                        updateViewSize(draweeView, imageInfo);
                    }
                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                        updateViewSize((SimpleDraweeView) draweeView, imageInfo);
                    }
                })
                .build();

        draweeView.setController(controller);
    }


    /**
     * Builds the request from the current goodsId and grouponId and shows the loading state. The
     * call is enqueued, so the view is filled later in onSuccess or onFailure. Calling it again,
     * for example from the retry listener, rebuilds the page from the new response.
     */
    public void doRequest(){
        GetGoodsDetailRequestModel requestModel = new GetGoodsDetailRequestModel();
        requestModel.data.goodsId = goodsId;
        requestModel.data.grouponId = grouponId;

        mJDFrameLoading.showView(MFrameLoadingLayout.ViewType.LOADING);
        MApiManager.getService()
                .getGoodsDetail(requestModel)
                .enqueue(new OnRetrofitCallbackListener<GetGoodsDetailResponseModel>(mActivity) {
                    private int listViewHeight = 0;

                    @Override
                    public void onSuccess(final GetGoodsDetailResponseModel responseModel) {
                        // Hides the loading overlay before the response is checked. A null
                        // response or null data then switches the overlay to the no-data state
                        // instead.
                        mJDFrameLoading.hideAll();
                        if(responseModel != null && responseModel.data != null){
                            // Holds the picture URL for the share handler, or an empty string when
                            // the response has none. The variable is final so the click listener
                            // below can capture it.
                            final String finalImageUrl = (!TextUtils.isEmpty(responseModel.data.goodsPicture))?responseModel.data.goodsPicture:"";
                            if(!TextUtils.isEmpty(responseModel.data.goodsPicture)){
                                // Loads the main picture as a Bitmap with no memory or disk cache,
                                // so every request downloads it again. The size is applied by hand
                                // in onResourceReady.
                                Glide.with(((Activity)CCGoodsDetailFragment.this.mActivity))
                                        .load(responseModel.data.goodsPicture)
                                        .asBitmap()
                                        .skipMemoryCache(true)
                                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                                        .into(new SimpleTarget<Bitmap>() {
                                            @Override
                                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                                if(resource != null){
                                                    // Resizes only when the bitmap has a positive
                                                    // height. The width is set to the screen width (held
                                                    // in viewHeight) and the height is scaled by the
                                                    // same factor. Example: an 800x600 bitmap on a 1080
                                                    // px screen gives 600 * (1080/800) = 810 px.
                                                    if(resource.getHeight() > 0){

                                                        int bitmapWidth = resource.getWidth();
                                                        int bitmapHeight = resource.getHeight();
                                                        int viewWidth = MDisplayUtil.getHeight();
                                                        int viewHeight =  MDisplayUtil.getWidth();

                                                        ViewGroup.LayoutParams gvLayoutParams = imageView.getLayoutParams();
                                                        // 这里设置高度为int的高度
                                                        gvLayoutParams.width = viewHeight ;
                                                        gvLayoutParams.height = (int) ((float) bitmapHeight * ((float)viewHeight/bitmapWidth));

                                                        imageView.setLayoutParams(gvLayoutParams);
                                                    }

                                                    // The bitmap is shown even when the resize was
                                                    // skipped, in which case the view keeps its previous
                                                    // layout params.
                                                    imageView.setImageBitmap(resource);
                                                }
                                            }
                                        });
                            }

                            // Only the first entry of the picture list is shown, and only when its
                            // path is non-empty. It is loaded and sized the same way as the main
                            // picture.
                            if(responseModel.data.goodsPictureList != null && responseModel.data.goodsPictureList.size() > 0 && !TextUtils.isEmpty(responseModel.data.goodsPictureList.get(0).picPath)){
                                Glide.with(((Activity)CCGoodsDetailFragment.this.mActivity))
                                        .load(responseModel.data.goodsPictureList.get(0).picPath)
                                        .asBitmap()
                                        .skipMemoryCache(true)
                                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                                        .into(new SimpleTarget<Bitmap>() {
                                            @Override
                                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                                if(resource != null){
                                                    // Applies the same screen-width scaling as the main
                                                    // picture, so the detail image keeps the bitmap's
                                                    // aspect ratio at full width.
                                                    if(resource.getHeight() > 0){

                                                        int bitmapWidth = resource.getWidth();
                                                        int bitmapHeight = resource.getHeight();
                                                        int viewWidth = MDisplayUtil.getHeight();
                                                        int viewHeight =  MDisplayUtil.getWidth();

                                                        ViewGroup.LayoutParams gvLayoutParams = detailImageView.getLayoutParams();
                                                        // 这里设置高度为int的高度
                                                        gvLayoutParams.width = viewHeight ;
                                                        gvLayoutParams.height = (int) ((float) bitmapHeight * ((float)viewHeight/bitmapWidth));

                                                        detailImageView.setLayoutParams(gvLayoutParams);
                                                    }

                                                    detailImageView.setImageBitmap(resource);
                                                }
                                            }
                                        });
                            }

                            // The sold-out badge shows only when goodsSellOut is exactly 1; every
                            // other value hides it.
                            iv_sold_out.setVisibility(responseModel.data.goodsSellOut ==1?View.VISIBLE:View.GONE);//是否售完(0-未售完，1-已售完)
                            // The new-user badge and price appear together when isNewUserSale is
                            // 1; any other value hides both.
                            if(responseModel.data.isNewUserSale == 1){//是否新人专享(0-不是，1-是)
                                iv_new_weal.setVisibility(View.VISIBLE);
                                tv_newweal_price.setVisibility(View.VISIBLE);
                                tv_newweal_price.setText("￥"+responseModel.data.goodsNewUserPrice);
                            }else{
                                iv_new_weal.setVisibility(View.GONE);
                                tv_newweal_price.setVisibility(View.GONE);
                            }
                            goodNameTV.setText(responseModel.data.goodsName);
                            // deliveryDate is treated as milliseconds since the epoch. It is
                            // formatted even when it is 0 or negative, but the next line hides the
                            // view in that case.
                            tiHuoTimeTV.setText(CCTimeUtil.yMd(new Date(responseModel.data.deliveryDate))+"提货");
                            tiHuoTimeTV.setVisibility(responseModel.data.deliveryDate > 0?View.VISIBLE:View.GONE);
                            // The promotion tag shows only when isCommunitySale is 1.
                            cuXiaoTV.setVisibility(responseModel.data.isCommunitySale==1?View.VISIBLE:View.GONE);
                            goodSubNameTV.setText(responseModel.data.goodsSubName);
                            // Visibility is only ever raised here. A later response with an empty
                            // sub-name leaves the view in whatever state the previous one set.
                            if(!TextUtils.isEmpty(responseModel.data.goodsSubName)){
                                goodSubNameTV.setVisibility(View.VISIBLE);
                            }
                            groupDescTV.setText(responseModel.data.grouponDescription);
                            groupDescTV.setVisibility(TextUtils.isEmpty(responseModel.data.grouponDescription)?View.GONE:View.VISIBLE);
                            goodDescTV.setText(responseModel.data.goodsDesc);
                            goodsPriceTV.setText("￥"+responseModel.data.goodsPrice);
                            goodsUnitsTV.setText("/"+responseModel.data.goodsUnits);
                            goodsMarketPriceTV.setText("￥"+responseModel.data.goodsMarketPrice);
                            //处理售卖量
                            int iSellNumber = 0;
                            try {
                                // The regex removes a literal "(份)" suffix before parsing; for
                                // example, "1234(份)" becomes 1234. A null string or a non-number
                                // throws, and the count falls back to 0, which selects the
                                // new-arrival label below.
                                iSellNumber = Integer.parseInt(responseModel.data.sellNumber.replaceAll("[(]份[)]",""));
                            } catch (Exception e) {
                                iSellNumber = 0;
                            }
                            // Resets the label, colour and size on every response, because the
                            // low-sales branches below change all three.
                            sellNumberLabelTV.setVisibility(View.VISIBLE);
                            sellNumberTV.setTextColor(Color.parseColor("#000000"));
                            sellNumberTV.setTextSize(12);
                            // Sales are shown in tiers, highest first. For example, 1234 shows
                            // "1000+" and 250 shows "100+". A count from 10 to 99 shows a red
                            // hot-selling text and hides the label; 0 to 9 shows a red new-arrival
                            // text. A negative count matches no tier and leaves the previous text.
                            if (iSellNumber >= 10000) {
                                sellNumberTV.setText("10000+");
                            }else if (iSellNumber >= 1000) {
                                sellNumberTV.setText("1000+");
                            }else if (iSellNumber >= 500) {
                                sellNumberTV.setText("500+");
                            }else if (iSellNumber >= 300) {
                                sellNumberTV.setText("300+");
                            }else if (iSellNumber >= 100) {
                                sellNumberTV.setText("100+");
                            }else if (iSellNumber >= 10) {
                                sellNumberLabelTV.setVisibility(View.GONE);
                                sellNumberTV.setText("热卖中！");
                                sellNumberTV.setTextColor(Color.parseColor("#ff0000"));
                                sellNumberTV.setTextSize(14);
                            }else if (iSellNumber >= 0) {
                                sellNumberLabelTV.setVisibility(View.GONE);
                                sellNumberTV.setText("新品上架");
                                sellNumberTV.setTextColor(Color.parseColor("#ff0000"));
                                sellNumberTV.setTextSize(14);
                            }
                            goodsCodeTV.setText(responseModel.data.goodsCode);
                            goodsProducerTV.setText(responseModel.data.goodsProducer);
                            goodsStoreTV.setText(responseModel.data.goodsStore);
                            // These fields are passed straight to setText as received, with no
                            // parsing.
                            realSellNumTV.setText(responseModel.data.gouponGoodsNum);
                            yuDingNumTV.setText(responseModel.data.minGoodsNum);
                            int iMinGoodsNum = 0;
                            try {
                                // Uses the same "(份)" stripping as the sales count. Only a minimum
                                // order of exactly 1 hides the quantity layout; a parse failure
                                // gives 0 and keeps it visible.
                                iMinGoodsNum = Integer.parseInt(responseModel.data.minGoodsNum.replaceAll("[(]份[)]",""));
                            } catch (Exception e) {
                                iMinGoodsNum = 0;
                            }
                            if(iMinGoodsNum == 1){
                                numLayout.setVisibility(View.GONE);
                            }else{
                                numLayout.setVisibility(View.VISIBLE);
                            }
                            endDateTV.setText(responseModel.data.grouponEndDate);


                            //加入购物车事件
                            addToShoppingCarLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //商品数量默认为1
                                    GroupAllCategoryFragment.addGoodsCar(mActivity,true,goodsId,grouponId,1, new MGlobalCacheManager.OnCacheCallBack<String>() {
                                        @Override
                                        public void onSuccess(String value) {}
                                        @Override
                                        public void onFailure(String error) {}
                                    });
                                }
                            });


                            //分享事件
                            mTitleBar.right0BgView.setVisibility(View.VISIBLE);
                            // The share button is shown and wired only after a successful
                            // response. The listener captures that response, so a share always
                            // uses the most recently loaded name, sub-name and picture.
                            mTitleBar.right0BgView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Shares to a mini program with the captured texts, the
                                    // picture URL and both ids. Each share-listener callback only
                                    // writes a debug log line.
                                    STShareManager.shareToMiniProgram(getActivity(),
                                            responseModel.data.goodsName,
                                            responseModel.data.goodsSubName,
                                            finalImageUrl,
                                            goodsId,
                                            grouponId,
                                            new UMShareListener() {
                                        @Override
                                        public void onStart(SHARE_MEDIA platform) {
                                            MLogUtil.d("share","onStart");
                                        }
                                        @Override
                                        public void onResult(SHARE_MEDIA platform) {
                                            MLogUtil.d("share","onResult");
                                        }
                                        @Override
                                        public void onError(SHARE_MEDIA platform, Throwable t) {
                                            MLogUtil.d("share","onError");
                                        }

                                        @Override
                                        public void onCancel(SHARE_MEDIA platform) {
                                            MLogUtil.d("share","onCancel");
                                        }
                                    });
                                }
                            });
                        }else{
                            mJDFrameLoading.showView(MFrameLoadingLayout.ViewType.NODATA);
                        }
                    }

                    @Override
                    public void onFailure(int responseCode, String responseMessage) {
                        // Shows the server message as a toast, then switches to the network-error
                        // state. Its text adds the message on a new line when one exists, and the
                        // refresh listener from onViewCreated lets a tap retry.
                        MToastUtil.show(responseMessage);
                        mJDFrameLoading.showView(MFrameLoadingLayout.ViewType.NETWORK_EXCEPTION,
                                "加载错误,点击空白重试\n" +
                                        (TextUtils.isEmpty(responseMessage)?"":responseMessage)
                        );
                    }
                });



    }




}
