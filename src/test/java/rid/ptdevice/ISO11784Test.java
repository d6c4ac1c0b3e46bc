package rid.ptdevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class ISO11784Test {

    /** Code 076 000987654321 with the animal flag, as the 8 little-endian bytes a reader sends. */
    @Test
    public void hdxRawGivesFifteenDigitNumber() {
        assertEquals("076000987654321", HDX.parseRaw("B168DE3A00130080").getId());
    }

    /**
     * A whole FDX-B telegram (header, 13 bytes each closed by a control bit, CRC-16 over the code)
     * holding 982 000123456789.
     */
    @Test
    public void fdxbTelegramGivesFifteenDigitNumber() {
        FDXB tag = FDXB.parseFDX(bits("00351B3ED78203AF80406B9478040201"));
        assertEquals("982000123456789", tag.getId());
    }

    @Test
    public void fdxbTelegramWithWrongCrcIsRejected() {
        assertNull(FDXB.parseFDX(bits("00351B3ED78203AF80406B9578040201")));
    }

    private static BitArray bits(String hex) {
        int[] b = Assistant.hexStringToBytes(hex);
        return Assistant.createBits(b, 0, b.length);
    }
}
