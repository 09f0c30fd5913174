/*
 * Holds the goods detail that ShopDetailActivity parses from the goods_info response with
 * JsonUtils.parse2Obj. The screen reads its getters to fill its views, to gate the buy sheet on
 * stock and to build the extras for the order screen. Carousel images come as a list of small
 * objects that each wrap one URL.
 */
package com.daldanix.zhongtuoleague.home.material_purchas.shop;

import java.util.List;

public class ShopDetailBean {

    private String goods_name;
    private String goods_brief;
    /**
     * HTML description of the item; the detail screen rewrites its img tags in getNewContent
     * before loading it into the WebView.
     */
    private String goods_info;
    /**
     * Price kept as a string and shown or passed on as-is, with no parsing into a number.
     */
    private String goods_money;
    private int is_exchange;
    private int goods_coupon;
    private String goods_city;
    private String express_fee;
    private String monthly_sales;
    /**
     * Units available. The detail screen opens the quantity sheet only when this is above 0, lets
     * the quantity rise no higher than this value, and passes it to the order screen.
     */
    private int stock;
    private int goods_class_id;
    private String courier_type;
    /**
     * Thumbnail URL, used for the quantity sheet image and the order screen's "thumbnail" extra.
     */
    private String small_img;

    public String getCourier_type() {
        return courier_type;
    }

    public void setCourier_type(String courier_type) {
        this.courier_type = courier_type;
    }

    public String getSmall_img() {
        return small_img;
    }

    public void setSmall_img(String small_img) {
        this.small_img = small_img;
    }

    /**
     * Read in order by the detail screen, with one banner page built from each entry's url.
     */
    private List<CarouselImgEntity> carousel_img;

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_brief() {
        return goods_brief;
    }

    public void setGoods_brief(String goods_brief) {
        this.goods_brief = goods_brief;
    }

    public String getGoods_info() {
        return goods_info;
    }

    public void setGoods_info(String goods_info) {
        this.goods_info = goods_info;
    }

    public String getGoods_money() {
        return goods_money;
    }

    public void setGoods_money(String goods_money) {
        this.goods_money = goods_money;
    }

    public int getIs_exchange() {
        return is_exchange;
    }

    public void setIs_exchange(int is_exchange) {
        this.is_exchange = is_exchange;
    }

    public int getGoods_coupon() {
        return goods_coupon;
    }

    public void setGoods_coupon(int goods_coupon) {
        this.goods_coupon = goods_coupon;
    }

    public String getGoods_city() {
        return goods_city;
    }

    public void setGoods_city(String goods_city) {
        this.goods_city = goods_city;
    }

    public String getExpress_fee() {
        return express_fee;
    }

    public void setExpress_fee(String express_fee) {
        this.express_fee = express_fee;
    }

    public String getMonthly_sales() {
        return monthly_sales;
    }

    public void setMonthly_sales(String monthly_sales) {
        this.monthly_sales = monthly_sales;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public int getGoods_class_id() {
        return goods_class_id;
    }

    public void setGoods_class_id(int goods_class_id) {
        this.goods_class_id = goods_class_id;
    }

    public List<CarouselImgEntity> getCarousel_img() {
        return carousel_img;
    }

    public void setCarousel_img(List<CarouselImgEntity> carousel_img) {
        this.carousel_img = carousel_img;
    }

    /**
     * Wraps a single image URL; the detail screen copies only getUrl() from each entry into a
     * string list for the banner.
     */
    public static class CarouselImgEntity {

        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
