package com.alteto.lib.verify.frontcover;

/**
 * One front-cover page. viewMilliSec defaults to 3000 and is divided by 1000 for the timer, so
 * 3000 means 3 seconds.
 */
public  class FrontCoverData {

	/** 商品ID */
	public String mdse_id ;
	/** 圖文的內頁網址 */
	public String art_url;
	/** 圖文ID */
	public String art_id;
	/** 店家ID */
	public String store_id;
	/** 是否掛載 */
	public String is_mount ;
	/** 前景的標題 */
	public String title;
	/** 前景內文 */
	public String content ;
	/** 前景的圖 */
	public String image_url ;
	/** 參數 */
	public String params ;
	/** 分類ID */
	public String cat_id ;
	/** 前景廣告ID */
	public String field_id ;
	/** 動作 */
	public int action  ;  
	public String mode ;
	
	/** 前景廣告顯示的毫秒數 */
	public int  viewMilliSec = 3000   ; 
	
	
}
