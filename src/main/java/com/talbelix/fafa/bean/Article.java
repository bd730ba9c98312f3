/*
 * Maps one article record to a Bmob object and gives callers null-safe reads of its numbers and
 * flags. Counters, channel id, order and the describe size come back as 0 when unset, and
 * isPublish comes back as false, so ArticleItem can unbox them into ints directly. Text fields and
 * the html file come back as stored, possibly null. The TYPE_ constants are the string values used
 * for type.
 */
package com.talbelix.fafa.bean;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.datatype.BmobFile;

/**
 * 文章表对应的业务类，继承自BmobObject
 */
public class Article extends BmobObject {
	private static final long serialVersionUID = -177523213742232485L;
	public static final String TYPE_HTML = "html";
	public static final String TYPE_WEB = "web";
	public static final String TYPE_TXT = "txt";
	/**
	 * Default returned by the counter and channel getters for a null field; getOrder and
	 * getHtmlFileDescribeSize use a literal 0 with the same effect.
	 */
	public static final Integer INVALID_NUM = 0;

	private Integer channelId;
	private String title;
	private String type;
	private String content;
	private BmobFile htmlFile;
	private Integer htmlFileDescribeSize;
	private String source;
	
	public String htmlUrl;
	
	public BmobFile answerHtmlFile;

	private String webUrl;
	
	public Integer htmlFileVersion;
	
	private Integer collectNum;
	private Integer browseNum;
	private Integer commentNum;
	private Integer supportNum;
	private Integer stepNum;
	private Boolean isPublish;
	private Integer order;
	
	
	
	
	/**
	 * Leaves every field null; the defaulting getters still yield 0 or false for such an object.
	 */
	public Article() {
	}

	/**
	 * Arguments put source and webUrl before htmlFile, unlike the field order, and isPublish sits
	 * between the describe size and the counters; htmlUrl, answerHtmlFile and htmlFileVersion are
	 * not set here.
	 */
	public Article(Integer channelId, String title, String type,
			String content, String source, String webUrl,
			BmobFile htmlFile, Integer htmlFileDescribeSize, Boolean isPublish,
			Integer collectNum, Integer browseNum, Integer commentNum,
			Integer supportNum, Integer stepNum, Integer order) {
		
		this.channelId = channelId;
		this.title = title;
		this.type = type;
		this.content = content;
		
		this.htmlFile = htmlFile;
		this.htmlFileDescribeSize = htmlFileDescribeSize;
		
		this.source = source;
		this.webUrl = webUrl;
		this.collectNum = collectNum;
		this.browseNum = browseNum;
		this.commentNum = commentNum;
		this.supportNum = supportNum;
		this.stepNum = stepNum;
		this.isPublish = isPublish;
		this.order = order;
		
		
		
	}

	public Integer getBrowseNum() {
		// A null count reads as INVALID_NUM, so a record saved without browseNum shows 0 instead
		// of throwing when unboxed.
		return browseNum == null ? INVALID_NUM : browseNum;
	}

	public Integer getChannelId() {
		return channelId == null ? INVALID_NUM : channelId;
	}

	public Integer getCollectNum() {
		return collectNum == null ? INVALID_NUM : collectNum;
	}

	public Integer getCommentNum() {
		return commentNum == null ? INVALID_NUM : commentNum;
	}

	public String getContent() {
		return content;
	}

	/**
	 * May return null; ArticleItem checks for that before asking for the file URL.
	 */
	public BmobFile getHtmlFile() {
		return htmlFile;
	}

	public Integer getHtmlFileDescribeSize() {
		return htmlFileDescribeSize == null ? 0 : htmlFileDescribeSize;
	}

	public Boolean getIsPublish() {
		// Null reads as false, so an unset flag counts as unpublished.
		return isPublish == null ? false : isPublish;
	}

	/**
	 * A missing order reads as 0. ArticleItem.compareByOrder treats 0 as "no order" and sorts such
	 * items before the ordered ones, by creation time.
	 */
	public Integer getOrder() {
		return order == null ? 0 : order;
	}

	public String getSource() {
		return source;
	}

	public Integer getStepNum() {
		return stepNum == null ? INVALID_NUM : stepNum;
	}

	public Integer getSupportNum() {
		return supportNum == null ? INVALID_NUM : supportNum;
	}

	public String getTitle() {
		return title;
	}

	public String getType() {
		return type;
	}

	public String getWebUrl() {
		return webUrl;
	}

	/**
	 * Setters store null as given; only the getters apply defaults, so a null set here reads back
	 * as 0 or false.
	 */
	public void setBrowseNum(Integer browseNum) {
		this.browseNum = browseNum;
	}

	public void setChannelId(Integer channelId) {
		this.channelId = channelId;
	}

	public void setCollectNum(Integer collectNum) {
		this.collectNum = collectNum;
	}

	public void setCommentNum(Integer commentNum) {
		this.commentNum = commentNum;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setHtmlFile(BmobFile htmlFile) {
		this.htmlFile = htmlFile;
	}

	public void setHtmlFileDescribeSize(Integer htmlFileDescribeSize) {
		this.htmlFileDescribeSize = htmlFileDescribeSize;
	}

	public void setIsPublish(Boolean isPublish) {
		this.isPublish = isPublish;
	}

	public void setOrder(Integer order) {
		this.order = order;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setStepNum(Integer stepNum) {
		this.stepNum = stepNum;
	}

	public void setSupportNum(Integer supportNum) {
		this.supportNum = supportNum;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setWebUrl(String webUrl) {
		this.webUrl = webUrl;
	}

}
