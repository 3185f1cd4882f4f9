/*
 * Pairs small int positions with int arrays of ids: each ATTR_ constant is meant as an index into
 * one of the STYLEABLE_ arrays, and the class holds no state beyond these public static fields.
 * The ATTR_ values are compile-time constants, so Java copies them into each class that reads
 * them, and a changed value takes effect there only after that class is recompiled. The arrays are
 * built once, when this class is initialized. A position means something only together with its
 * array, so editing an array without adjusting the positions that point past the edit makes those
 * lookups read a different id.
 */
package app.res.ids;

// Attribute indexes into the styleable arrays below, and the arrays of attribute ids themselves.
public abstract class StyleableIds {
    /**
     * Values repeat across constants (ATTR_1, ATTR_9 and ATTR_11 are all 1) because each counts
     * from zero within its own array. Two constants with equal values need not refer to the same
     * id, and two positions that reach the same id can differ.
     */
    public static final int ATTR_1 = 1;
    public static final int ATTR_2 = 4;
    public static final int ATTR_3 = 0;
    /**
     * At 50 this position lies past index 41, the last slot of the 42-entry STYLEABLE_3, which is
     * the longest array after STYLEABLE_31. Every value from 42 to 64 in this class is therefore
     * in bounds only for STYLEABLE_31.
     */
    public static final int ATTR_4 = 50;
    public static final int ATTR_5 = 0;
    public static final int ATTR_6 = 0;
    public static final int ATTR_7 = 5;
    public static final int ATTR_8 = 51;
    public static final int ATTR_9 = 1;
    public static final int ATTR_10 = 0;
    public static final int ATTR_11 = 1;
    public static final int ATTR_12 = 6;
    public static final int ATTR_13 = 0;
    public static final int ATTR_14 = 52;
    public static final int ATTR_15 = 2;
    public static final int ATTR_16 = 1;
    public static final int ATTR_17 = 2;
    public static final int ATTR_18 = 7;
    public static final int ATTR_19 = 1;
    public static final int ATTR_20 = 53;
    public static final int ATTR_21 = 3;
    public static final int ATTR_22 = 2;
    public static final int ATTR_23 = 3;
    public static final int ATTR_24 = 2;
    public static final int ATTR_25 = 54;
    public static final int ATTR_26 = 4;
    public static final int ATTR_27 = 4;
    public static final int ATTR_28 = 0;
    public static final int ATTR_29 = 3;
    /**
     * The value 57 follows 54, and no constant in the class holds 55 or 56. In STYLEABLE_31 those
     * two slots hold 2130969476 and 2130969479, so no named position here reaches them there.
     */
    public static final int ATTR_30 = 57;
    public static final int ATTR_31 = 5;
    public static final int ATTR_32 = 0;
    public static final int ATTR_33 = 5;
    public static final int ATTR_34 = 4;
    public static final int ATTR_35 = 58;
    public static final int ATTR_36 = 6;
    public static final int ATTR_37 = 1;
    public static final int ATTR_38 = 6;
    public static final int ATTR_39 = 0;
    public static final int ATTR_40 = 5;
    public static final int ATTR_41 = 59;
    public static final int ATTR_42 = 7;
    public static final int ATTR_43 = 7;
    public static final int ATTR_44 = 1;
    public static final int ATTR_45 = 6;
    public static final int ATTR_46 = 60;
    public static final int ATTR_47 = 8;
    public static final int ATTR_48 = 0;
    public static final int ATTR_49 = 8;
    public static final int ATTR_50 = 2;
    public static final int ATTR_51 = 7;
    public static final int ATTR_52 = 61;
    public static final int ATTR_53 = 9;
    public static final int ATTR_54 = 9;
    public static final int ATTR_55 = 8;
    public static final int ATTR_56 = 62;
    public static final int ATTR_57 = 10;
    public static final int ATTR_58 = 0;
    public static final int ATTR_59 = 0;
    public static final int ATTR_60 = 9;
    public static final int ATTR_61 = 63;
    public static final int ATTR_62 = 11;
    public static final int ATTR_63 = 1;
    public static final int ATTR_64 = 0;
    public static final int ATTR_65 = 1;
    public static final int ATTR_66 = 10;
    /**
     * 64 is the largest value in the class. It equals the last index of STYLEABLE_31, whose 65
     * entries run from 0 to 64, so an id appended to that array would need a new position of 65.
     */
    public static final int ATTR_67 = 64;
    public static final int ATTR_68 = 12;
    public static final int ATTR_69 = 1;
    public static final int ATTR_70 = 2;
    public static final int ATTR_71 = 11;
    public static final int ATTR_72 = 13;
    public static final int ATTR_73 = 0;
    public static final int ATTR_74 = 3;
    public static final int ATTR_75 = 12;
    public static final int ATTR_76 = 0;
    public static final int ATTR_77 = 14;
    public static final int ATTR_78 = 1;
    public static final int ATTR_79 = 0;
    public static final int ATTR_80 = 4;
    public static final int ATTR_81 = 13;
    public static final int ATTR_82 = 1;
    public static final int ATTR_83 = 15;
    public static final int ATTR_84 = 2;
    public static final int ATTR_85 = 1;
    public static final int ATTR_86 = 5;
    public static final int ATTR_87 = 14;
    public static final int ATTR_88 = 2;
    public static final int ATTR_89 = 16;
    public static final int ATTR_90 = 6;
    public static final int ATTR_91 = 15;
    public static final int ATTR_92 = 17;
    public static final int ATTR_93 = 0;
    public static final int ATTR_94 = 0;
    public static final int ATTR_95 = 7;
    public static final int ATTR_96 = 16;
    public static final int ATTR_97 = 18;
    public static final int ATTR_98 = 1;
    public static final int ATTR_99 = 8;
    public static final int ATTR_100 = 17;
    public static final int ATTR_101 = 19;
    public static final int ATTR_102 = 0;
    public static final int ATTR_103 = 9;
    public static final int ATTR_104 = 18;
    public static final int ATTR_105 = 20;
    public static final int ATTR_106 = 1;
    public static final int ATTR_107 = 0;
    public static final int ATTR_108 = 10;
    public static final int ATTR_109 = 19;
    public static final int ATTR_110 = 21;
    public static final int ATTR_111 = 2;
    public static final int ATTR_112 = 1;
    public static final int ATTR_113 = 11;
    public static final int ATTR_114 = 20;
    public static final int ATTR_115 = 22;
    public static final int ATTR_116 = 3;
    public static final int ATTR_117 = 2;
    public static final int ATTR_118 = 12;
    public static final int ATTR_119 = 21;
    public static final int ATTR_120 = 23;
    public static final int ATTR_121 = 4;
    public static final int ATTR_122 = 13;
    public static final int ATTR_123 = 22;
    public static final int ATTR_124 = 24;
    public static final int ATTR_125 = 5;
    public static final int ATTR_126 = 0;
    public static final int ATTR_127 = 14;
    public static final int ATTR_128 = 23;
    public static final int ATTR_129 = 25;
    public static final int ATTR_130 = 6;
    public static final int ATTR_131 = 1;
    public static final int ATTR_132 = 15;
    public static final int ATTR_133 = 24;
    public static final int ATTR_134 = 0;
    public static final int ATTR_135 = 26;
    public static final int ATTR_136 = 7;
    public static final int ATTR_137 = 2;
    public static final int ATTR_138 = 16;
    public static final int ATTR_139 = 25;
    public static final int ATTR_140 = 1;
    public static final int ATTR_141 = 27;
    public static final int ATTR_142 = 8;
    public static final int ATTR_143 = 17;
    public static final int ATTR_144 = 26;
    public static final int ATTR_145 = 2;
    public static final int ATTR_146 = 28;
    public static final int ATTR_147 = 9;
    public static final int ATTR_148 = 0;
    public static final int ATTR_149 = 18;
    public static final int ATTR_150 = 27;
    public static final int ATTR_151 = 3;
    public static final int ATTR_152 = 29;
    public static final int ATTR_153 = 10;
    public static final int ATTR_154 = 1;
    public static final int ATTR_155 = 19;
    public static final int ATTR_156 = 28;
    public static final int ATTR_157 = 4;
    public static final int ATTR_158 = 30;
    public static final int ATTR_159 = 11;
    public static final int ATTR_160 = 2;
    public static final int ATTR_161 = 20;
    public static final int ATTR_162 = 29;
    public static final int ATTR_163 = 5;
    public static final int ATTR_164 = 31;
    public static final int ATTR_165 = 12;
    public static final int ATTR_166 = 21;
    public static final int ATTR_167 = 30;
    public static final int ATTR_168 = 6;
    public static final int ATTR_169 = 32;
    public static final int ATTR_170 = 13;
    /**
     * Zero is in bounds for every array here, since each has at least one entry. Even the
     * single-entry STYLEABLE_8, STYLEABLE_11, STYLEABLE_22, STYLEABLE_23, STYLEABLE_26 and
     * STYLEABLE_30 accept it.
     */
    public static final int ATTR_171 = 0;
    public static final int ATTR_172 = 22;
    public static final int ATTR_173 = 31;
    public static final int ATTR_174 = 33;
    public static final int ATTR_175 = 14;
    public static final int ATTR_176 = 23;
    public static final int ATTR_177 = 32;
    public static final int ATTR_178 = 0;
    public static final int ATTR_179 = 34;
    public static final int ATTR_180 = 15;
    public static final int ATTR_181 = 0;
    public static final int ATTR_182 = 24;
    public static final int ATTR_183 = 33;
    public static final int ATTR_184 = 1;
    public static final int ATTR_185 = 35;
    public static final int ATTR_186 = 16;
    public static final int ATTR_187 = 25;
    public static final int ATTR_188 = 34;
    public static final int ATTR_189 = 2;
    public static final int ATTR_190 = 36;
    public static final int ATTR_191 = 19;
    public static final int ATTR_192 = 0;
    public static final int ATTR_193 = 35;
    public static final int ATTR_194 = 3;
    public static final int ATTR_195 = 37;
    public static final int ATTR_196 = 20;
    public static final int ATTR_197 = 1;
    public static final int ATTR_198 = 0;
    public static final int ATTR_199 = 36;
    public static final int ATTR_200 = 4;
    public static final int ATTR_201 = 39;
    public static final int ATTR_202 = 2;
    public static final int ATTR_203 = 1;
    public static final int ATTR_204 = 37;
    public static final int ATTR_205 = 5;
    public static final int ATTR_206 = 40;
    public static final int ATTR_207 = 0;
    public static final int ATTR_208 = 3;
    public static final int ATTR_209 = 2;
    public static final int ATTR_210 = 38;
    public static final int ATTR_211 = 6;
    public static final int ATTR_212 = 41;
    public static final int ATTR_213 = 1;
    public static final int ATTR_214 = 4;
    public static final int ATTR_215 = 3;
    public static final int ATTR_216 = 39;
    public static final int ATTR_217 = 7;
    public static final int ATTR_218 = 2;
    public static final int ATTR_219 = 5;
    public static final int ATTR_220 = 4;
    public static final int ATTR_221 = 40;
    public static final int ATTR_222 = 8;
    public static final int ATTR_223 = 0;
    public static final int ATTR_224 = 6;
    public static final int ATTR_225 = 5;
    public static final int ATTR_226 = 41;
    public static final int ATTR_227 = 9;
    public static final int ATTR_228 = 1;
    public static final int ATTR_229 = 1;
    public static final int ATTR_230 = 7;
    public static final int ATTR_231 = 6;
    public static final int ATTR_232 = 42;
    public static final int ATTR_233 = 10;
    public static final int ATTR_234 = 2;
    public static final int ATTR_235 = 2;
    public static final int ATTR_236 = 8;
    public static final int ATTR_237 = 7;
    public static final int ATTR_238 = 43;
    public static final int ATTR_239 = 11;
    public static final int ATTR_240 = 3;
    public static final int ATTR_241 = 3;
    public static final int ATTR_242 = 9;
    public static final int ATTR_243 = 8;
    public static final int ATTR_244 = 44;
    public static final int ATTR_245 = 12;
    public static final int ATTR_246 = 4;
    public static final int ATTR_247 = 4;
    public static final int ATTR_248 = 9;
    public static final int ATTR_249 = 45;
    public static final int ATTR_250 = 13;
    public static final int ATTR_251 = 5;
    public static final int ATTR_252 = 6;
    public static final int ATTR_253 = 0;
    public static final int ATTR_254 = 10;
    public static final int ATTR_255 = 46;
    public static final int ATTR_256 = 14;
    public static final int ATTR_257 = 6;
    public static final int ATTR_258 = 7;
    public static final int ATTR_259 = 1;
    public static final int ATTR_260 = 12;
    public static final int ATTR_261 = 47;
    public static final int ATTR_262 = 15;
    public static final int ATTR_263 = 8;
    public static final int ATTR_264 = 2;
    public static final int ATTR_265 = 14;
    public static final int ATTR_266 = 48;
    public static final int ATTR_267 = 16;
    public static final int ATTR_268 = 0;
    public static final int ATTR_269 = 9;
    public static final int ATTR_270 = 3;
    public static final int ATTR_271 = 49;
    /**
     * Every array lists its ids in strictly ascending order. An id inserted at its sorted place
     * moves each later entry up one slot, so each position constant pointing past it must grow by
     * one to keep reading the same id. This array has 7 entries, so its valid positions are 0 to
     * 6.
     */
    public static final int[] STYLEABLE_1 = {2130968646, 2130968656, 2130968658, 2130969067, 2130969267, 2130969392, 2130969698};
    /**
     * 18 entries, positions 0 to 17; the first two ids are the smaller ones, so the first larger
     * id, 2130968654, sits at position 2.
     */
    public static final int[] STYLEABLE_2 = {16843039, 16843840, 2130968654, 2130968668, 2130968669, 2130968670, 2130968671, 2130968672, 2130968674, 2130968675, 2130968676, 2130969036, 2130969403, 2130969405, 2130969406, 2130969409, 2130969476, 2130969479};
    /**
     * 42 entries, positions 0 to 41. The ids 2130969476 and 2130969479 appear in several arrays at
     * different slots: 37 and 38 here, 16 and 17 in STYLEABLE_2, 17 and 18 in STYLEABLE_12, 0 and
     * 1 in STYLEABLE_18, and 55 and 56 in STYLEABLE_31. A position is therefore never portable
     * from one array to another.
     */
    public static final int[] STYLEABLE_3 = {16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968737, 2130968738, 2130968741, 2130968742, 2130968744, 2130968745, 2130968746, 2130968748, 2130968749, 2130968750, 2130968751, 2130968752, 2130968753, 2130968754, 2130968759, 2130968760, 2130968761, 2130968763, 2130968776, 2130968777, 2130968778, 2130968779, 2130968780, 2130968781, 2130968782, 2130968962, 2130969048, 2130969071, 2130969075, 2130969458, 2130969476, 2130969479, 2130969491, 2130969617, 2130969621};
    public static final int[] STYLEABLE_4 = {2130968736, 2130968755, 2130968756, 2130968757, 2130969474, 2130969498, 2130969499};
    public static final int[] STYLEABLE_5 = {2130968772, 2130968775};
    public static final int[] STYLEABLE_6 = {2130968773, 2130969259, 2130969475};
    public static final int[] STYLEABLE_7 = {2130968666, 2130968667};
    /**
     * A single entry, so 0 is its only valid position. It repeats the first id of STYLEABLE_7 as a
     * separate array, and STYLEABLE_16 and STYLEABLE_17 likewise hold the same two ids in two
     * distinct array objects. Reference comparison tells such arrays apart even where their
     * contents match.
     */
    public static final int[] STYLEABLE_8 = {2130968666};
    public static final int[] STYLEABLE_9 = {2130969113, 2130969213};
    public static final int[] STYLEABLE_10 = {16843017, 16843264, 2130969033};
    public static final int[] STYLEABLE_11 = {16843296};
    /**
     * 21 entries, positions 0 to 20; six smaller ids fill slots 0 to 5, so the first larger id is
     * at 6.
     */
    public static final int[] STYLEABLE_12 = {16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968654, 2130968655, 2130968847, 2130968950, 2130969070, 2130969072, 2130969073, 2130969074, 2130969076, 2130969077, 2130969458, 2130969476, 2130969479, 2130969542, 2130969543};
    public static final int[] STYLEABLE_13 = {2130968735, 2130969474, 2130969499};
    /**
     * 10 entries, positions 0 to 9, the same count as STYLEABLE_15 and STYLEABLE_24, though the
     * ids differ.
     */
    public static final int[] STYLEABLE_14 = {16843277, 2130968905, 2130968906, 2130968907, 2130968908, 2130969391, 2130969447, 2130969722, 2130969723, 2130969724};
    public static final int[] STYLEABLE_15 = {16843191, 16843192, 16843193, 16843194, 2130969097, 2130969106, 2130969107, 2130969114, 2130969115, 2130969119};
    public static final int[] STYLEABLE_16 = {2130968711, 2130969694};
    public static final int[] STYLEABLE_17 = {2130968711, 2130969694};
    public static final int[] STYLEABLE_18 = {2130969476, 2130969479};
    public static final int[] STYLEABLE_19 = {16843958, 16844159, 2130969212};
    public static final int[] STYLEABLE_20 = {16842804, 16844159, 2130969212};
    public static final int[] STYLEABLE_21 = {2130969386, 2130969547, 2130969644};
    public static final int[] STYLEABLE_22 = {2130969259};
    public static final int[] STYLEABLE_23 = {2130968673};
    public static final int[] STYLEABLE_24 = {2130968842, 2130968843, 2130968844, 2130968845, 2130968846, 2130968848, 2130968849, 2130968850, 2130968851, 2130968852};
    public static final int[] STYLEABLE_25 = {16843039, 2130968612, 2130968631, 2130968651, 2130968654, 2130968655, 2130968950, 2130969265};
    public static final int[] STYLEABLE_26 = {2130969694};
    public static final int[] STYLEABLE_27 = {16842754, 16842994, 16843087};
    /**
     * 26 entries, positions 0 to 25. A position cannot be derived from an id's distance to the
     * first id. For example, 2130969560 and 2130969573 are not listed, so 2130969574 sits at
     * position 13, not 15.
     */
    public static final int[] STYLEABLE_28 = {2130969559, 2130969561, 2130969562, 2130969563, 2130969564, 2130969565, 2130969566, 2130969567, 2130969568, 2130969569, 2130969570, 2130969571, 2130969572, 2130969574, 2130969575, 2130969576, 2130969577, 2130969578, 2130969579, 2130969580, 2130969581, 2130969582, 2130969583, 2130969585, 2130969586, 2130969587};
    /**
     * 16 entries, positions 0 to 15; twelve smaller ids fill slots 0 to 11, and the four larger
     * ones take 12 to 15.
     */
    public static final int[] STYLEABLE_29 = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969022, 2130969031, 2130969592, 2130969620};
    public static final int[] STYLEABLE_30 = {2130969618};
    /**
     * The longest array, at 65 entries. Its five smaller ids fill slots 0 to 4, so the first
     * larger id, 2130968687, is at 5 and the last, 2130969553, is at 64.
     */
    public static final int[] STYLEABLE_31 = {16842766, 16842906, 16843039, 16843071, 16843088, 2130968687, 2130968688, 2130968689, 2130968690, 2130968691, 2130968692, 2130968693, 2130968694, 2130968695, 2130968696, 2130968697, 2130968854, 2130968855, 2130968856, 2130968857, 2130968858, 2130968859, 2130968954, 2130968955, 2130968956, 2130968957, 2130968958, 2130968959, 2130968963, 2130968964, 2130968965, 2130968966, 2130968967, 2130968968, 2130968969, 2130968972, 2130969043, 2130969044, 2130969045, 2130969046, 2130969051, 2130969052, 2130969053, 2130969054, 2130969415, 2130969416, 2130969417, 2130969418, 2130969419, 2130969428, 2130969429, 2130969430, 2130969436, 2130969437, 2130969438, 2130969476, 2130969479, 2130969527, 2130969528, 2130969529, 2130969530, 2130969531, 2130969551, 2130969552, 2130969553};
    /**
     * 3 entries, positions 0 to 2. Any ATTR_ value of 3 or more used as an index into this array
     * throws ArrayIndexOutOfBoundsException at run time.
     */
    public static final int[] STYLEABLE_32 = {16842804, 2130968960, 2130968961};
}
