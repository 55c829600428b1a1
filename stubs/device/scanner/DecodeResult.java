// Stand-in for the Point Mobile scanner SDK class device.scanner.DecodeResult.
package device.scanner;

public class DecodeResult {
    public String decodeValue;
}
