package rid.ptdevice;

/**
 * A tag read by a stick reader; its text form is its id.
 */
public abstract class Tag {

	public abstract String getId();

	@Override
	public String toString() {
		return getId();
	}
}
