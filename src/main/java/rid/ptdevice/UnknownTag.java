/*
 * Tag for an unrecognized type; keeps the type name and returns the raw data as its ID.
 */
package rid.ptdevice;

public class UnknownTag extends Tag {
	String _tagType;
	String _tagData;
	
	public UnknownTag(String tagType, String tagData) {
		_tagType = tagType;
		_tagData = tagData;
	}
	@Override
	public String getId() {
		return _tagData;
	}
	public String getTagType() {
		return _tagType;
	}
}
