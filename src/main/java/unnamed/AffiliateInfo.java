package unnamed;

/**
 * Affiliate id that web addresses carry. Stored multiplied; read as affiliateId * 1851989185.
 */
public class AffiliateInfo {
      /**
       * Defaults to 0, which reads back as 0 through the multiplier.
       */
      static int affiliateId;
}
