/*
 * Defines fixed animation sequences as constant int tables: three 23-row plant tables and three
 * 12-row zombie tables, each row an ordered list of non-negative frame indices, next to per-row
 * frame counts. Field initializers call the static build methods in declaration order when the
 * interface is first initialized, so each table is built once and then shared through implicitly
 * public static final fields. The final applies only to the reference, so array contents can still
 * be written by any code. Many rows repeat each index twice, e.g. 0,0,1,1,2,2, so an index stays
 * for two consecutive entries.
 */
package unnamed;

/**
 * Holds only constants and static builders; a class implementing this interface reads the tables
 * by their simple names.
 */
public interface LookupTables {

   /**
    * Holds 23 entries, the same count as the rows of the three plant frame tables.
    */
   static int plantFrameCounts[] = {3, 5, 5, 5, 8, 8, 5, 4, 4, 3, 6, 6, 3, 3, 4, 6, 5, 8, 7, 6, 3, 2, 3};

   /**
    * Field initializers run in declaration order during interface initialization, so this builder
    * runs once, before plantIdleFrames, and every reader then shares the same arrays.
    */
   static int[][] plantShowcaseFrames = buildPlantShowcaseFrames();

   static int[][] plantIdleFrames = buildPlantIdleFrames();

   static int[][] plantActionFrames = buildPlantActionFrames();

   /**
    * Holds 12 entries, the same count as the rows of the three zombie frame tables.
    */
   static int zombieFrameCounts[] = {9, 9, 9, 9, 9, 8, 9, 8, 9, 8, 8, 8};

   /**
    * Its 12 rows have lengths 16, 14 or 12, unlike the uniform 8 of the walk rows.
    */
   static int[][] zombieShowcaseFrames = buildZombieShowcaseFrames();

   static int[][] zombieWalkFrames = buildZombieWalkFrames();

   /**
    * Row r holds 4 + i/2 at index i, so each entry is the matching walk frame plus 4. Rows 7, 10
    * and 11 stop after six entries, so index 6 or 7 there throws ArrayIndexOutOfBoundsException.
    */
   static int[][] zombieAttackFrames = {
         { 4, 4, 5, 5, 6, 6, 7, 7}
         , { 4, 4, 5, 5, 6, 6, 7, 7}
         , { 4, 4, 5, 5, 6, 6, 7, 7}
         , { 4, 4, 5, 5, 6, 6, 7, 7}
         , { 4, 4, 5, 5, 6, 6, 7, 7}
         , { 4, 4, 5, 5, 6, 6, 7, 7}
         , { 4, 4, 5, 5, 6, 6, 7, 7}
         , { 4, 4, 5, 5, 6, 6}
         , { 4, 4, 5, 5, 6, 6, 7, 7}
         , { 4, 4, 5, 5, 6, 6, 7, 7}
         , { 4, 4, 5, 5, 6, 6}
         , { 4, 4, 5, 5, 6, 6}
   };

   /**
    * Declared after every table, so initialize runs last during interface initialization; its
    * value is always true.
    */
   static boolean initialized = initialize();

   /**
    * Each row is allocated with new int[n] and only its nonzero slots are set, relying on Java
    * zero-filling the rest. Row 1, length 10, reads 0,0,1,1,2,2,3,3,4,4: five indices, each held
    * for two entries.
    */
   static int[][] buildPlantShowcaseFrames() {
      int[][] t = new int[23][];

      int a[] = new int[6];
      a[2] = 1;
      a[3] = 1;
      a[4] = 2;
      a[5] = 2;
      t[0] = a;

      a = new int[10];
      a[2] = 1;
      a[3] = 1;
      a[4] = 2;
      a[5] = 2;
      a[6] = 3;
      a[7] = 3;
      a[8] = 4;
      a[9] = 4;
      t[1] = a;

      a = new int[10];
      a[2] = 1;
      a[3] = 1;
      a[4] = 2;
      a[5] = 2;
      a[6] = 3;
      a[7] = 3;
      a[8] = 4;
      a[9] = 4;
      t[2] = a;

      a = new int[10];
      a[2] = 1;
      a[3] = 1;
      a[4] = 2;
      a[5] = 2;
      a[6] = 3;
      a[7] = 3;
      a[8] = 4;
      a[9] = 4;
      t[3] = a;

      // Rows 4 and 5 have just 0,0,1,1.
      a = new int[4];
      a[2] = 1;
      a[3] = 1;
      t[4] = a;

      a = new int[4];
      a[2] = 1;
      a[3] = 1;
      t[5] = a;

      a = new int[10];
      a[2] = 1;
      a[3] = 1;
      a[4] = 2;
      a[5] = 2;
      a[6] = 3;
      a[7] = 3;
      a[8] = 4;
      a[9] = 4;
      t[6] = a;

      a = new int[8];
      a[2] = 1;
      a[3] = 1;
      a[4] = 2;
      a[5] = 2;
      a[6] = 3;
      a[7] = 3;
      t[7] = a;

      // Odd length 7 gives 0,0,1,1,2,2,3, so the last index appears only once.
      a = new int[7];
      a[2] = 1;
      a[3] = 1;
      a[4] = 2;
      a[5] = 2;
      a[6] = 3;
      t[8] = a;

      a = new int[6];
      a[2] = 1;
      a[3] = 1;
      a[4] = 2;
      a[5] = 2;
      t[9] = a;

      // Row 10 is 0,1 and row 11 is 0,1,2,3,4,5: one entry per index, with no doubling.
      a = new int[2];
      a[1] = 1;
      t[10] = a;

      a = new int[6];
      a[1] = 1;
      a[2] = 2;
      a[3] = 3;
      a[4] = 4;
      a[5] = 5;
      t[11] = a;

      a = new int[6];
      a[2] = 1;
      a[3] = 1;
      a[4] = 2;
      a[5] = 2;
      t[12] = a;

      a = new int[6];
      a[2] = 1;
      a[3] = 1;
      a[4] = 2;
      a[5] = 2;
      t[13] = a;

      a = new int[8];
      a[2] = 1;
      a[3] = 1;
      a[4] = 2;
      a[5] = 2;
      a[6] = 3;
      a[7] = 3;
      t[14] = a;

      a = new int[6];
      a[1] = 1;
      a[2] = 2;
      a[3] = 3;
      a[4] = 4;
      a[5] = 5;
      t[15] = a;

      a = new int[10];
      a[2] = 1;
      a[3] = 1;
      a[4] = 2;
      a[5] = 2;
      a[6] = 3;
      a[7] = 3;
      a[8] = 4;
      a[9] = 4;
      t[16] = a;

      // Row 17 doubles only its first three indices: 0,0,1,1,2,2,3,4,5,6,7.
      a = new int[11];
      a[2] = 1;
      a[3] = 1;
      a[4] = 2;
      a[5] = 2;
      a[6] = 3;
      a[7] = 4;
      a[8] = 5;
      a[9] = 6;
      a[10] = 7;
      t[17] = a;

      a = new int[7];
      a[1] = 1;
      a[2] = 2;
      a[3] = 3;
      a[4] = 4;
      a[5] = 5;
      a[6] = 6;
      t[18] = a;

      // Reads 0,0,1,1,2,3,4,5, so only indices 0 and 1 are doubled.
      a = new int[8];
      a[2] = 1;
      a[3] = 1;
      a[4] = 2;
      a[5] = 3;
      a[6] = 4;
      a[7] = 5;
      t[19] = a;

      a = new int[3];
      a[1] = 1;
      a[2] = 2;
      t[20] = a;

      // Rows 21 and 22 hold a single 0, so the sequence never leaves index 0.
      t[21] = new int[1];
      t[22] = new int[1];

      return t;
   }

   /**
    * Same shape as buildPlantShowcaseFrames: 23 rows, with unassigned slots left at 0.
    */
   static int[][] buildPlantIdleFrames() {
      int[][] t = new int[23][];

      int a[] = new int[6];
      a[2] = 1;
      a[3] = 1;
      a[4] = 2;
      a[5] = 2;
      t[0] = a;

      // Rows 1, 2, 3, 6 and 16 start at index 3 instead of 0 and read 3,3,4,4; with no zero slots,
      // a literal is used.
      a = new int[]{3, 3, 4, 4};
      t[1] = a;

      a = new int[]{3, 3, 4, 4};
      t[2] = a;

      a = new int[]{3, 3, 4, 4};
      t[3] = a;

      a = new int[4];
      a[2] = 1;
      a[3] = 1;
      t[4] = a;

      a = new int[4];
      a[2] = 1;
      a[3] = 1;
      t[5] = a;

      a = new int[]{3, 3, 4, 4};
      t[6] = a;

      a = new int[8];
      a[2] = 1;
      a[3] = 1;
      a[4] = 2;
      a[5] = 2;
      a[6] = 3;
      a[7] = 3;
      t[7] = a;

      a = new int[4];
      a[2] = 1;
      a[3] = 1;
      t[8] = a;

      a = new int[3];
      a[1] = 1;
      a[2] = 2;
      t[9] = a;

      a = new int[4];
      a[2] = 1;
      a[3] = 1;
      t[10] = a;

      a = new int[4];
      a[2] = 1;
      a[3] = 1;
      t[11] = a;

      a = new int[6];
      a[2] = 1;
      a[3] = 1;
      a[4] = 2;
      a[5] = 2;
      t[12] = a;

      a = new int[4];
      a[2] = 1;
      a[3] = 1;
      t[13] = a;

      a = new int[8];
      a[2] = 1;
      a[3] = 1;
      a[4] = 2;
      a[5] = 2;
      a[6] = 3;
      a[7] = 3;
      t[14] = a;

      // a[0] and a[2] stay 0, giving 0,1,0,1,2,2,3,4,5,2,2,3,4,5: a two-step 0,1 swing, then the
      // run 2 to 5 played twice.
      a = new int[14];
      a[1] = 1;
      a[3] = 1;
      a[4] = 2;
      a[5] = 2;
      a[6] = 3;
      a[7] = 4;
      a[8] = 5;
      a[9] = 2;
      a[10] = 2;
      a[11] = 3;
      a[12] = 4;
      a[13] = 5;
      t[15] = a;

      t[16] = new int[]{3, 3, 4, 4};

      a = new int[4];
      a[2] = 1;
      a[3] = 1;
      t[17] = a;

      a = new int[4];
      a[2] = 1;
      a[3] = 1;
      t[18] = a;

      a = new int[4];
      a[2] = 1;
      a[3] = 1;
      t[19] = a;

      a = new int[6];
      a[2] = 1;
      a[3] = 1;
      a[4] = 2;
      a[5] = 2;
      t[20] = a;

      t[21] = new int[1];
      t[22] = new int[1];

      return t;
   }

   static int[][] buildPlantActionFrames() {
      int[][] t = new int[23][];

      int a[] = new int[6];
      a[2] = 1;
      a[3] = 1;
      a[4] = 2;
      a[5] = 2;
      t[0] = a;

      // Rows 1, 2, 3 and 5 hold 2,2, keeping index 2 for two entries.
      t[1] = new int[]{2, 2};

      t[2] = new int[]{2, 2};

      t[3] = new int[]{2, 2};

      a = new int[4];
      a[2] = 1;
      a[3] = 1;
      t[4] = a;

      t[5] = new int[]{2, 2};

      a = new int[10];
      a[2] = 1;
      a[3] = 1;
      a[4] = 2;
      a[5] = 2;
      a[6] = 3;
      a[7] = 3;
      a[8] = 4;
      a[9] = 4;
      t[6] = a;

      a = new int[8];
      a[2] = 1;
      a[3] = 1;
      a[4] = 2;
      a[5] = 2;
      a[6] = 3;
      a[7] = 3;
      t[7] = a;

      a = new int[8];
      a[2] = 1;
      a[3] = 1;
      a[4] = 2;
      a[5] = 2;
      a[6] = 3;
      a[7] = 3;
      t[8] = a;

      a = new int[3];
      a[1] = 1;
      a[2] = 2;
      t[9] = a;

      // 17 entries: index 3 six times, then index 4 eleven times.
      t[10] = new int[]{3, 3, 3, 3, 3, 3, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4};

      // Reads 0,1,2,2,3,3,4,5: the middle indices are doubled, the ends are not.
      a = new int[8];
      a[1] = 1;
      a[2] = 2;
      a[3] = 2;
      a[4] = 3;
      a[5] = 3;
      a[6] = 4;
      a[7] = 5;
      t[11] = a;

      a = new int[6];
      a[2] = 1;
      a[3] = 1;
      a[4] = 2;
      a[5] = 2;
      t[12] = a;

      a = new int[6];
      a[2] = 1;
      a[3] = 1;
      a[4] = 2;
      a[5] = 2;
      t[13] = a;

      a = new int[8];
      a[2] = 1;
      a[3] = 1;
      a[4] = 2;
      a[5] = 2;
      a[6] = 3;
      a[7] = 3;
      t[14] = a;

      // Reads 0,1,0,1,2,2,3,4,5, the first nine entries of plantIdleFrames row 15.
      a = new int[9];
      a[1] = 1;
      a[3] = 1;
      a[4] = 2;
      a[5] = 2;
      a[6] = 3;
      a[7] = 4;
      a[8] = 5;
      t[15] = a;

      a = new int[5];
      a[1] = 1;
      a[2] = 2;
      a[3] = 3;
      a[4] = 4;
      t[16] = a;

      a = new int[8];
      a[2] = 1;
      a[3] = 1;
      a[4] = 2;
      a[5] = 2;
      a[6] = 3;
      a[7] = 3;
      t[17] = a;

      a = new int[7];
      a[1] = 1;
      a[2] = 2;
      a[3] = 3;
      a[4] = 4;
      a[5] = 5;
      a[6] = 6;
      t[18] = a;

      // Row 19 holds only index 4, twice.
      t[19] = new int[]{4, 4};

      a = new int[6];
      a[2] = 1;
      a[3] = 1;
      a[4] = 2;
      a[5] = 2;
      t[20] = a;

      t[21] = new int[1];
      t[22] = new int[1];

      return t;
   }

   /**
    * Rows 0 to 4, 6, 8 and 9 have 16 entries (0 to 7, doubled), rows 5, 10 and 11 have 14 (0 to
    * 6), and row 7 has 12 (0 to 5).
    */
   static int[][] buildZombieShowcaseFrames() {
      int[][] t = new int[12][];

      int a[] = new int[16];
      a[2] = 1;
      a[3] = 1;
      a[4] = 2;
      a[5] = 2;
      a[6] = 3;
      a[7] = 3;
      a[8] = 4;
      a[9] = 4;
      a[10] = 5;
      a[11] = 5;
      a[12] = 6;
      a[13] = 6;
      a[14] = 7;
      a[15] = 7;
      t[0] = a;


      a = new int[16];
      a[2] = 1;
      a[3] = 1;
      a[4] = 2;
      a[5] = 2;
      a[6] = 3;
      a[7] = 3;
      a[8] = 4;
      a[9] = 4;
      a[10] = 5;
      a[11] = 5;
      a[12] = 6;
      a[13] = 6;
      a[14] = 7;
      a[15] = 7;
      t[1] = a;


      a = new int[16];
      a[2] = 1;
      a[3] = 1;
      a[4] = 2;
      a[5] = 2;
      a[6] = 3;
      a[7] = 3;
      a[8] = 4;
      a[9] = 4;
      a[10] = 5;
      a[11] = 5;
      a[12] = 6;
      a[13] = 6;
      a[14] = 7;
      a[15] = 7;
      t[2] = a;

      a = new int[16];
      a[2] = 1;
      a[3] = 1;
      a[4] = 2;
      a[5] = 2;
      a[6] = 3;
      a[7] = 3;
      a[8] = 4;
      a[9] = 4;
      a[10] = 5;
      a[11] = 5;
      a[12] = 6;
      a[13] = 6;
      a[14] = 7;
      a[15] = 7;
      t[3] = a;

      a = new int[16];
      a[2] = 1;
      a[3] = 1;
      a[4] = 2;
      a[5] = 2;
      a[6] = 3;
      a[7] = 3;
      a[8] = 4;
      a[9] = 4;
      a[10] = 5;
      a[11] = 5;
      a[12] = 6;
      a[13] = 6;
      a[14] = 7;
      a[15] = 7;
      t[4] = a;

      a = new int[14];
      a[2] = 1;
      a[3] = 1;
      a[4] = 2;
      a[5] = 2;
      a[6] = 3;
      a[7] = 3;
      a[8] = 4;
      a[9] = 4;
      a[10] = 5;
      a[11] = 5;
      a[12] = 6;
      a[13] = 6;
      t[5] = a;

      a = new int[16];
      a[2] = 1;
      a[3] = 1;
      a[4] = 2;
      a[5] = 2;
      a[6] = 3;
      a[7] = 3;
      a[8] = 4;
      a[9] = 4;
      a[10] = 5;
      a[11] = 5;
      a[12] = 6;
      a[13] = 6;
      a[14] = 7;
      a[15] = 7;
      t[6] = a;

      a = new int[12];
      a[2] = 1;
      a[3] = 1;
      a[4] = 2;
      a[5] = 2;
      a[6] = 3;
      a[7] = 3;
      a[8] = 4;
      a[9] = 4;
      a[10] = 5;
      a[11] = 5;
      t[7] = a;

      a = new int[16];
      a[2] = 1;
      a[3] = 1;
      a[4] = 2;
      a[5] = 2;
      a[6] = 3;
      a[7] = 3;
      a[8] = 4;
      a[9] = 4;
      a[10] = 5;
      a[11] = 5;
      a[12] = 6;
      a[13] = 6;
      a[14] = 7;
      a[15] = 7;
      t[8] = a;

      a = new int[16];
      a[2] = 1;
      a[3] = 1;
      a[4] = 2;
      a[5] = 2;
      a[6] = 3;
      a[7] = 3;
      a[8] = 4;
      a[9] = 4;
      a[10] = 5;
      a[11] = 5;
      a[12] = 6;
      a[13] = 6;
      a[14] = 7;
      a[15] = 7;
      t[9] = a;

      a = new int[14];
      a[2] = 1;
      a[3] = 1;
      a[4] = 2;
      a[5] = 2;
      a[6] = 3;
      a[7] = 3;
      a[8] = 4;
      a[9] = 4;
      a[10] = 5;
      a[11] = 5;
      a[12] = 6;
      a[13] = 6;
      t[10] = a;

      a = new int[14];
      a[2] = 1;
      a[3] = 1;
      a[4] = 2;
      a[5] = 2;
      a[6] = 3;
      a[7] = 3;
      a[8] = 4;
      a[9] = 4;
      a[10] = 5;
      a[11] = 5;
      a[12] = 6;
      a[13] = 6;
      t[11] = a;

      return t;
   }

   /**
    * All 12 rows read 0,0,1,1,2,2,3,3, but each is a separate array, so writing into one row
    * leaves the others unchanged.
    */
   static int[][] buildZombieWalkFrames() {
      int[][] t = new int[12][];

      int a[] = new int[8];
      a[2] = 1;
      a[3] = 1;
      a[4] = 2;
      a[5] = 2;
      a[6] = 3;
      a[7] = 3;
      t[0] = a;

      a = new int[8];
      a[2] = 1;
      a[3] = 1;
      a[4] = 2;
      a[5] = 2;
      a[6] = 3;
      a[7] = 3;
      t[1] = a;

      a = new int[8];
      a[2] = 1;
      a[3] = 1;
      a[4] = 2;
      a[5] = 2;
      a[6] = 3;
      a[7] = 3;
      t[2] = a;

      a = new int[8];
      a[2] = 1;
      a[3] = 1;
      a[4] = 2;
      a[5] = 2;
      a[6] = 3;
      a[7] = 3;
      t[3] = a;

      a = new int[8];
      a[2] = 1;
      a[3] = 1;
      a[4] = 2;
      a[5] = 2;
      a[6] = 3;
      a[7] = 3;
      t[4] = a;

      a = new int[8];
      a[2] = 1;
      a[3] = 1;
      a[4] = 2;
      a[5] = 2;
      a[6] = 3;
      a[7] = 3;
      t[5] = a;

      a = new int[8];
      a[2] = 1;
      a[3] = 1;
      a[4] = 2;
      a[5] = 2;
      a[6] = 3;
      a[7] = 3;
      t[6] = a;

      a = new int[8];
      a[2] = 1;
      a[3] = 1;
      a[4] = 2;
      a[5] = 2;
      a[6] = 3;
      a[7] = 3;
      t[7] = a;

      a = new int[8];
      a[2] = 1;
      a[3] = 1;
      a[4] = 2;
      a[5] = 2;
      a[6] = 3;
      a[7] = 3;
      t[8] = a;

      a = new int[8];
      a[2] = 1;
      a[3] = 1;
      a[4] = 2;
      a[5] = 2;
      a[6] = 3;
      a[7] = 3;
      t[9] = a;

      a = new int[8];
      a[2] = 1;
      a[3] = 1;
      a[4] = 2;
      a[5] = 2;
      a[6] = 3;
      a[7] = 3;
      t[10] = a;

      a = new int[8];
      a[2] = 1;
      a[3] = 1;
      a[4] = 2;
      a[5] = 2;
      a[6] = 3;
      a[7] = 3;
      t[11] = a;

      return t;
   }

   /**
    * Called once, from the initializer of initialized, and always returns true.
    */
   static boolean initialize() {
      // Its 12 rows each hold one value equal to zombieFrameCounts at the same row minus 1, e.g. 9
      // gives 8 and 8 gives 7.
      int[][] a =
            {
                  {8},
                  {8},
                  {8},
                  {8},
                  {8},
                  {7},
                  {8},
                  {7},
                  {8},
                  {7},
                  {7},
                  {7},
            };

      return true;
   }

}
