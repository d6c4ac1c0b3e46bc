/*
 * Catalogs the Bluetooth devices the code recognizes. Each constant pairs a device kind from
 * TipoDispositivo, a link protocol from TipoProtocolo and the description text that identifies it.
 * obterPorDescricao takes a description string, scans the constants in declaration order and
 * returns the first match, or null when none matches. The matched constant then answers getTipo
 * and getTipoProtocolo, so kind and protocol come from this table alone and are never parsed from
 * the text. All state is fixed when the class initializes, through the private constructor, and
 * never changes afterwards.
 */
package br.com.dordedex.domain.type;

/**
 * Descriptions need not equal constant names: AT_05 is matched by "AT05" and XR_3000 by "XR 3000".
 * Because of this, valueOf on a device string cannot stand in for obterPorDescricao.
 */
public enum Dispositivo {

	/**
	 * Declaration order is the search order of obterPorDescricao. If two descriptions ever
	 * compared equal once case and outer spaces are ignored, the one declared higher would always
	 * win and the lower one would be unreachable.
	 */
	VALFRAN(TipoDispositivo.BALANCA, TipoProtocolo.BLUETOOTH_PADRAO, "VALFRAN"),
	ACR_HD_641621002(TipoDispositivo.BALANCA, TipoProtocolo.BLUETOOTH_PADRAO, "ACR_HD_641621002"),
	ACR_HD_642320001(TipoDispositivo.BALANCA, TipoProtocolo.BLUETOOTH_PADRAO, "ACR_HD_642320001"),
	ACR_HD_644819004(TipoDispositivo.BALANCA, TipoProtocolo.BLUETOOTH_PADRAO, "ACR_HD_644819004"),

	AWR250_002804(TipoDispositivo.BASTAO, TipoProtocolo.BLUETOOTH_PADRAO, "AWR250_002804"),
	AWR250_001261(TipoDispositivo.BASTAO, TipoProtocolo.BLUETOOTH_PADRAO, "AWR250_001261"),
	AWR250_001451(TipoDispositivo.BASTAO, TipoProtocolo.BLUETOOTH_PADRAO, "AWR250_001451"),
	ALLTAGS(TipoDispositivo.BASTAO, TipoProtocolo.BLUETOOTH_PADRAO, "ALLTAGS"),
	AT_05(TipoDispositivo.BASTAO, TipoProtocolo.BLUETOOTH_PADRAO, "AT05"),
	/**
	 * Grouping by name does not decide the kind. AT_55 is a BALANCA although AT_05 just above it
	 * is a BASTAO, so each entry's first argument must be set on its own.
	 */
	AT_55(TipoDispositivo.BALANCA, TipoProtocolo.BLUETOOTH_PADRAO, "AT55"),
	SMARTID(TipoDispositivo.BASTAO, TipoProtocolo.BLUETOOTH_PADRAO, "SMARTID"),
	BAQUEANO_789(TipoDispositivo.BASTAO, TipoProtocolo.BLUETOOTH_PADRAO, "Baqueano 789"),
	BAQUEANO_1090(TipoDispositivo.BASTAO, TipoProtocolo.BLUETOOTH_PADRAO, "Baqueano 1090"),
	STICK_READER_V3(TipoDispositivo.BASTAO, TipoProtocolo.BLUETOOTH_PADRAO, "Stick Reader V3"),
	
	EZI_WEIGH(TipoDispositivo.BALANCA, TipoProtocolo.BLUETOOTH_PADRAO, "EziWeigh"),
	S2_0765(TipoDispositivo.BALANCA, TipoProtocolo.BLUETOOTH_PADRAO, "S2 0765"),
	S2_0900(TipoDispositivo.BALANCA, TipoProtocolo.BLUETOOTH_PADRAO, "S2 0900"),
	S2_1217(TipoDispositivo.BALANCA, TipoProtocolo.BLUETOOTH_PADRAO, "S2 1217"),
	S2_2628(TipoDispositivo.BALANCA, TipoProtocolo.BLUETOOTH_PADRAO, "S2 2628"),
	S2_3303(TipoDispositivo.BALANCA, TipoProtocolo.BLUETOOTH_PADRAO, "S2 3303"),
	S2_3442(TipoDispositivo.BALANCA, TipoProtocolo.BLUETOOTH_PADRAO, "S2 3442"), 
	S2_3642(TipoDispositivo.BALANCA, TipoProtocolo.BLUETOOTH_PADRAO, "S2 3642"),

	/**
	 * Lookup compares the whole description, so a name with the same prefix but a different
	 * trailing pair, such as "BlueMod+B20 15:0E", matches none of these entries and yields null.
	 */
	BLUE_MOD_PLUS_B20_15_0F(TipoDispositivo.BALANCA, TipoProtocolo.BLUETOOTH_PADRAO, "BlueMod+B20 15:0F"),
	BLUE_MOD_PLUS_B20_15_1A(TipoDispositivo.BALANCA, TipoProtocolo.BLUETOOTH_PADRAO, "BlueMod+B20 15:1A"),
	BLUE_MOD_PLUS_B20_24_49(TipoDispositivo.BALANCA, TipoProtocolo.BLUETOOTH_PADRAO, "BlueMod+B20 24:49"),
	BLUE_MOD_PLUS_B20_24_9F(TipoDispositivo.BALANCA, TipoProtocolo.BLUETOOTH_PADRAO, "BlueMod+B20 24:9F"),
	BLUE_MOD_PLUS_B20_CD_F9(TipoDispositivo.BALANCA, TipoProtocolo.BLUETOOTH_PADRAO, "BlueMod+B20 CD:F9"),
	BLUE_MOD_PLUS_B20_35_41(TipoDispositivo.BALANCA, TipoProtocolo.BLUETOOTH_PADRAO, "BlueMod+B20 35:41"),
	BLUE_MOD_PLUS_B20_35_57(TipoDispositivo.BALANCA, TipoProtocolo.BLUETOOTH_PADRAO, "BlueMod+B20 35:57"),
	BLUE_MOD_PLUS_B20_2B_6C(TipoDispositivo.BALANCA, TipoProtocolo.BLUETOOTH_PADRAO, "BlueMod+B20 2B:6C"),
	BLUE_MOD_PLUS_B20_2B_6D(TipoDispositivo.BALANCA, TipoProtocolo.BLUETOOTH_PADRAO, "BlueMod+B20 2B:6D"),
	BLUE_MOD_PLUS_B20_56_DE(TipoDispositivo.BALANCA, TipoProtocolo.BLUETOOTH_PADRAO, "BlueMod+B20 56:DE"),
	BLUE_MOD_PLUS_B20_57_0C(TipoDispositivo.BALANCA, TipoProtocolo.BLUETOOTH_PADRAO, "BlueMod+B20 57:0C"),
	BLUE_MOD_PLUS_B20_1C_E2(TipoDispositivo.BALANCA, TipoProtocolo.BLUETOOTH_PADRAO, "BlueMod+B20 1C:E2"),
	BLUE_MOD_PLUS_B20_1C_E3(TipoDispositivo.BALANCA, TipoProtocolo.BLUETOOTH_PADRAO, "BlueMod+B20 1C:E3"),
	BLUE_MOD_PLUS_B20_15_38(TipoDispositivo.BALANCA, TipoProtocolo.BLUETOOTH_PADRAO, "BlueMod+B20 15:38"),
	BLUE_MOD_PLUS_B20_15_39(TipoDispositivo.BALANCA, TipoProtocolo.BLUETOOTH_PADRAO, "BlueMod+B20 15:39"),

	HID_380(TipoDispositivo.BASTAO, TipoProtocolo.BLUETOOTH_PADRAO, "HID-380"),
	SPP_380(TipoDispositivo.BASTAO, TipoProtocolo.BLUETOOTH_PADRAO, "SPP-380"),
	/**
	 * RS232_DONGLE is a BALANCA even though the entries on either side of it are BASTAO.
	 */
	RS232_DONGLE(TipoDispositivo.BALANCA, TipoProtocolo.BLUETOOTH_PADRAO, "RS232 Dongle"),

	/**
	 * The bare RS420 entry matches only the exact text "RS420". The suffixed entries below each
	 * need their full description, because matching is by equality, not by prefix.
	 */
	RS420(TipoDispositivo.BASTAO, TipoProtocolo.BLUETOOTH_PADRAO, "RS420"),
	RS420_07356(TipoDispositivo.BASTAO, TipoProtocolo.BLUETOOTH_PADRAO, "RS420_07356"),
	RS420_25278(TipoDispositivo.BASTAO, TipoProtocolo.BLUETOOTH_PADRAO, "RS420_25278"),
	RS420_26594(TipoDispositivo.BASTAO, TipoProtocolo.BLUETOOTH_PADRAO, "RS420_26594"),
	RS420_29952(TipoDispositivo.BASTAO, TipoProtocolo.BLUETOOTH_PADRAO, "RS420_29952"),
	RS420_30264(TipoDispositivo.BASTAO, TipoProtocolo.BLUETOOTH_PADRAO, "RS420_30264"),
	RS420_30274(TipoDispositivo.BASTAO, TipoProtocolo.BLUETOOTH_PADRAO, "RS420_30274"),
	RS420_30913(TipoDispositivo.BASTAO, TipoProtocolo.BLUETOOTH_PADRAO, "RS420_30913"),
	RS420_32102(TipoDispositivo.BASTAO, TipoProtocolo.BLUETOOTH_PADRAO, "RS420_32102"),
	RS420_32122(TipoDispositivo.BASTAO, TipoProtocolo.BLUETOOTH_PADRAO, "RS420_32122"),
	RS420_32726(TipoDispositivo.BASTAO, TipoProtocolo.BLUETOOTH_PADRAO, "RS420_32726"),
	RS420_32859(TipoDispositivo.BASTAO, TipoProtocolo.BLUETOOTH_PADRAO, "RS420_32859"),
	RS420_33227(TipoDispositivo.BASTAO, TipoProtocolo.BLUETOOTH_PADRAO, "RS420_33227"),
	RS420_33337(TipoDispositivo.BASTAO, TipoProtocolo.BLUETOOTH_PADRAO, "RS420_33337"),
	RS420_33503(TipoDispositivo.BASTAO, TipoProtocolo.BLUETOOTH_PADRAO, "RS420_33503"),
	RS420_33584(TipoDispositivo.BASTAO, TipoProtocolo.BLUETOOTH_PADRAO, "RS420_33584"),
	RS420_33603(TipoDispositivo.BASTAO, TipoProtocolo.BLUETOOTH_PADRAO, "RS420_33603"),
	RS420_33990(TipoDispositivo.BASTAO, TipoProtocolo.BLUETOOTH_PADRAO, "RS420_33990"),
	RS420_34073(TipoDispositivo.BASTAO, TipoProtocolo.BLUETOOTH_PADRAO, "RS420_34073"),
	RS420_34094(TipoDispositivo.BASTAO, TipoProtocolo.BLUETOOTH_PADRAO, "RS420_34094"),
	RS420_34187(TipoDispositivo.BASTAO, TipoProtocolo.BLUETOOTH_PADRAO, "RS420_34187"),
	RS420_34224(TipoDispositivo.BASTAO, TipoProtocolo.BLUETOOTH_PADRAO, "RS420_34224"),
	RS420_34292(TipoDispositivo.BASTAO, TipoProtocolo.BLUETOOTH_PADRAO, "RS420_34292"),
	RS420_34514(TipoDispositivo.BASTAO, TipoProtocolo.BLUETOOTH_PADRAO, "RS420_34514"),
	RS420_35169(TipoDispositivo.BASTAO, TipoProtocolo.BLUETOOTH_PADRAO, "RS420_35169"),
	RS420_35191(TipoDispositivo.BASTAO, TipoProtocolo.BLUETOOTH_PADRAO, "RS420_35191"),
	RS420_35234(TipoDispositivo.BASTAO, TipoProtocolo.BLUETOOTH_PADRAO, "RS420_35234"),
	RS420_36292(TipoDispositivo.BASTAO, TipoProtocolo.BLUETOOTH_PADRAO, "RS420_36292"),
	RS420_36438(TipoDispositivo.BASTAO, TipoProtocolo.BLUETOOTH_PADRAO, "RS420_36438"),
	RS420_36554(TipoDispositivo.BASTAO, TipoProtocolo.BLUETOOTH_PADRAO, "RS420_36554"),
	RS420_36635(TipoDispositivo.BASTAO, TipoProtocolo.BLUETOOTH_PADRAO, "RS420_36635"),

	ID5000(TipoDispositivo.BALANCA, TipoProtocolo.BLUETOOTH_PADRAO, "ID5000"),

	
	/**
	 * Every S3 entry uses BLUETOOTH_BLE, while the S2 entries above use BLUETOOTH_PADRAO. So "S3
	 * 3442" and "S2 3442" resolve to different protocols even though they share the number.
	 */
	S3_3442(TipoDispositivo.BALANCA, TipoProtocolo.BLUETOOTH_BLE, "S3 3442"),
	S3_000000(TipoDispositivo.BALANCA, TipoProtocolo.BLUETOOTH_BLE, "S3 000000"),
	S3_000029(TipoDispositivo.BALANCA, TipoProtocolo.BLUETOOTH_BLE, "S3 000029"),
	S3_000030(TipoDispositivo.BALANCA, TipoProtocolo.BLUETOOTH_BLE, "S3 000030"),
	S3_000042(TipoDispositivo.BALANCA, TipoProtocolo.BLUETOOTH_BLE, "S3 000042"),
	S3_120005(TipoDispositivo.BALANCA, TipoProtocolo.BLUETOOTH_BLE, "S3 120005"),
	S3_120210(TipoDispositivo.BALANCA, TipoProtocolo.BLUETOOTH_BLE, "S3 120210"),
	S3_090009(TipoDispositivo.BALANCA, TipoProtocolo.BLUETOOTH_BLE, "S3 090009"),
	S3_050036(TipoDispositivo.BALANCA, TipoProtocolo.BLUETOOTH_BLE, "S3 050036"),
	S3_050279(TipoDispositivo.BALANCA, TipoProtocolo.BLUETOOTH_BLE, "S3 050279"),
	S3_250033(TipoDispositivo.BALANCA, TipoProtocolo.BLUETOOTH_BLE, "S3 250033"),
	S3_280014(TipoDispositivo.BALANCA, TipoProtocolo.BLUETOOTH_BLE, "S3 280014"),
	S3_330092(TipoDispositivo.BALANCA, TipoProtocolo.BLUETOOTH_BLE, "S3 330092"),
	S3_410079(TipoDispositivo.BALANCA, TipoProtocolo.BLUETOOTH_BLE, "S3 410079"),
	S3_410099(TipoDispositivo.BALANCA, TipoProtocolo.BLUETOOTH_BLE, "S3 410099"),
	S3_440048(TipoDispositivo.BALANCA, TipoProtocolo.BLUETOOTH_BLE, "S3 440048"),
	S3_460023(TipoDispositivo.BALANCA, TipoProtocolo.BLUETOOTH_BLE, "S3 460023"),
	S3_470001(TipoDispositivo.BALANCA, TipoProtocolo.BLUETOOTH_BLE, "S3 470001"),
	S3_510070(TipoDispositivo.BALANCA, TipoProtocolo.BLUETOOTH_BLE, "S3 510070"),
	S3_560080(TipoDispositivo.BALANCA, TipoProtocolo.BLUETOOTH_BLE, "S3 560080"),
	S3_570033(TipoDispositivo.BALANCA, TipoProtocolo.BLUETOOTH_BLE, "S3 570033"),
	S3_570094(TipoDispositivo.BALANCA, TipoProtocolo.BLUETOOTH_BLE, "S3 570094"),
	S3_590009(TipoDispositivo.BALANCA, TipoProtocolo.BLUETOOTH_BLE, "S3 590009"),
	S3_680004(TipoDispositivo.BALANCA, TipoProtocolo.BLUETOOTH_BLE, "S3 680004"),
	S3_680056(TipoDispositivo.BALANCA, TipoProtocolo.BLUETOOTH_BLE, "S3 680056"),
	S3_700018(TipoDispositivo.BALANCA, TipoProtocolo.BLUETOOTH_BLE, "S3 700018"),
	S3_700101(TipoDispositivo.BALANCA, TipoProtocolo.BLUETOOTH_BLE, "S3 700101"),
	S3_720188(TipoDispositivo.BALANCA, TipoProtocolo.BLUETOOTH_BLE, "S3 720188"),
	S3_750042(TipoDispositivo.BALANCA, TipoProtocolo.BLUETOOTH_BLE, "S3 750042"),
	S3_810032(TipoDispositivo.BALANCA, TipoProtocolo.BLUETOOTH_BLE, "S3 810032"),
	S3_810381(TipoDispositivo.BALANCA, TipoProtocolo.BLUETOOTH_BLE, "S3 810381"),
	S3_810393(TipoDispositivo.BALANCA, TipoProtocolo.BLUETOOTH_BLE, "S3 810393"),
	S3_860040(TipoDispositivo.BALANCA, TipoProtocolo.BLUETOOTH_BLE, "S3 860040"),
	S3_860464(TipoDispositivo.BALANCA, TipoProtocolo.BLUETOOTH_BLE, "S3 860464"),
	S3_880069(TipoDispositivo.BALANCA, TipoProtocolo.BLUETOOTH_BLE, "S3 880069"),
	/**
	 * Spacing inside descriptions matters. "XR 3000" has a space but "XR5000" and "JR5000" do not.
	 * Lookup trims only leading and trailing spaces, so "XR 5000" finds nothing.
	 */
	XR_3000(TipoDispositivo.BALANCA, TipoProtocolo.BLUETOOTH_PADRAO, "XR 3000"),
	XR_5000(TipoDispositivo.BALANCA, TipoProtocolo.BLUETOOTH_PADRAO, "XR5000"),
	JR_5000(TipoDispositivo.BALANCA, TipoProtocolo.BLUETOOTH_PADRAO, "JR5000"),

	XRS_6639(TipoDispositivo.BASTAO, TipoProtocolo.BLUETOOTH_PADRAO, "XRS6639"),
	XRS_7125(TipoDispositivo.BASTAO, TipoProtocolo.BLUETOOTH_PADRAO, "XRS7125"),
	XRS_7155(TipoDispositivo.BASTAO, TipoProtocolo.BLUETOOTH_PADRAO, "XRS7155"),
	
	XRS2_3681(TipoDispositivo.BASTAO, TipoProtocolo.BLUETOOTH_PADRAO, "XRS2 3681"),
	XRS2_8220(TipoDispositivo.BASTAO, TipoProtocolo.BLUETOOTH_PADRAO, "XRS2 8220"),
	XRS2_8834(TipoDispositivo.BASTAO, TipoProtocolo.BLUETOOTH_PADRAO, "XRS2 8834"),
	XRS2_8878(TipoDispositivo.BASTAO, TipoProtocolo.BLUETOOTH_PADRAO, "XRS2 8878"),
	XRS2_9461(TipoDispositivo.BASTAO, TipoProtocolo.BLUETOOTH_PADRAO, "XRS2 9461"),

	SRS_0299(TipoDispositivo.BASTAO, TipoProtocolo.BLUETOOTH_PADRAO, "SRS0299"),
	SRS2_0247(TipoDispositivo.BASTAO, TipoProtocolo.BLUETOOTH_PADRAO, "SRS2 0247"),
	SRS2_0317(TipoDispositivo.BASTAO, TipoProtocolo.BLUETOOTH_PADRAO, "SRS2 0317"),
	SRS2_1539(TipoDispositivo.BASTAO, TipoProtocolo.BLUETOOTH_PADRAO, "SRS2 1539"),
	SRS2_1724(TipoDispositivo.BASTAO, TipoProtocolo.BLUETOOTH_PADRAO, "SRS2 1724"),
	SRS2_5273(TipoDispositivo.BASTAO, TipoProtocolo.BLUETOOTH_PADRAO, "SRS2 5273"),
	SRS2_5291(TipoDispositivo.BASTAO, TipoProtocolo.BLUETOOTH_PADRAO, "SRS2 5291"),
	SRS2_5284(TipoDispositivo.BASTAO, TipoProtocolo.BLUETOOTH_PADRAO, "SRS2 5284"),
	SRS2_5300(TipoDispositivo.BASTAO, TipoProtocolo.BLUETOOTH_PADRAO, "SRS2 5300"),
	SRS2_7031(TipoDispositivo.BASTAO, TipoProtocolo.BLUETOOTH_PADRAO, "SRS2 7031"),
	SRS2_7165(TipoDispositivo.BASTAO, TipoProtocolo.BLUETOOTH_PADRAO, "SRS2 7165"),
	SRS2_7258(TipoDispositivo.BASTAO, TipoProtocolo.BLUETOOTH_PADRAO, "SRS2 7258"),
	SRS2_7282(TipoDispositivo.BASTAO, TipoProtocolo.BLUETOOTH_PADRAO, "SRS2 7282"),
	SRS2_7330(TipoDispositivo.BASTAO, TipoProtocolo.BLUETOOTH_PADRAO, "SRS2 7330"),
	SRS2_7335(TipoDispositivo.BASTAO, TipoProtocolo.BLUETOOTH_PADRAO, "SRS2 7335"),
	SRS2_7376(TipoDispositivo.BASTAO, TipoProtocolo.BLUETOOTH_PADRAO, "SRS2 7376"),
	SRS2_9046(TipoDispositivo.BASTAO, TipoProtocolo.BLUETOOTH_PADRAO, "SRS2 9046"),
	SRS2_9051(TipoDispositivo.BASTAO, TipoProtocolo.BLUETOOTH_PADRAO, "SRS2 9051"),
	SRS2_9065(TipoDispositivo.BASTAO, TipoProtocolo.BLUETOOTH_PADRAO, "SRS2 9065"),
	SRS2_9803(TipoDispositivo.BASTAO, TipoProtocolo.BLUETOOTH_PADRAO, "SRS2 9803"),
	SRS2_9836(TipoDispositivo.BASTAO, TipoProtocolo.BLUETOOTH_PADRAO, "SRS2 9836"),
	SRS2_9873(TipoDispositivo.BASTAO, TipoProtocolo.BLUETOOTH_PADRAO, "SRS2 9873"),
	SRS2_9879(TipoDispositivo.BASTAO, TipoProtocolo.BLUETOOTH_PADRAO, "SRS2 9879"),
	SRS2_9933(TipoDispositivo.BASTAO, TipoProtocolo.BLUETOOTH_PADRAO, "SRS2 9933"),

	WBECK_0839(TipoDispositivo.BALANCA, TipoProtocolo.BLUETOOTH_PADRAO, "WBECK_0839"),
	W310BT_WEIGH_SCALE(TipoDispositivo.BALANCA, TipoProtocolo.BLUETOOTH_PADRAO, "W310BT Weigh Scale"),
	W_0_19F79(TipoDispositivo.BALANCA, TipoProtocolo.BLUETOOTH_PADRAO, "W-0-19F79"),
	W_0_49B0E(TipoDispositivo.BALANCA, TipoProtocolo.BLUETOOTH_PADRAO, "W-0-49B0E"),
	W_0_C7FF9(TipoDispositivo.BALANCA, TipoProtocolo.BLUETOOTH_PADRAO, "W-0-C7FF9"),
	/**
	 * LFC0E7EE49 is a BASTAO placed among BALANCA entries.
	 */
	LFC0E7EE49(TipoDispositivo.BASTAO, TipoProtocolo.BLUETOOTH_PADRAO, "LFC0E7EE49"),

	CSB_1_07_0016A476E4A4(TipoDispositivo.BALANCA, TipoProtocolo.BLUETOOTH_BLE, "CSB 1.07 0016A476E4A4"),
	CSB_1_07_0016A47640B5(TipoDispositivo.BALANCA, TipoProtocolo.BLUETOOTH_BLE, "CSB 1.07 0016A47640B5"),

	/**
	 * MGR4000 uses BLUETOOTH_PADRAO, while the three MGR entries with a longer suffix below it use
	 * BLUETOOTH_BLE.
	 */
	MGR4000(TipoDispositivo.BALANCA, TipoProtocolo.BLUETOOTH_PADRAO, "MGR4000"),
	MGR_0016A471779C(TipoDispositivo.BALANCA, TipoProtocolo.BLUETOOTH_BLE, "MGR 0016A471779C"),
	MGR_0016A476E43B(TipoDispositivo.BALANCA, TipoProtocolo.BLUETOOTH_BLE, "MGR 0016A476E43B"),
	MGR_0016A4769D5C(TipoDispositivo.BALANCA, TipoProtocolo.BLUETOOTH_BLE, "MGR 0016A4769D5C"),

	HC_42(TipoDispositivo.BALANCA, TipoProtocolo.BLUETOOTH_PADRAO, "HC-42"),
	HC_05(TipoDispositivo.BALANCA, TipoProtocolo.BLUETOOTH_PADRAO, "HC-05"),
	/**
	 * The semicolon closes the constant list. New entries go before it, separated by commas, and
	 * take part in lookup with no other change.
	 */
	KM3_PLUS(TipoDispositivo.BALANCA, TipoProtocolo.BLUETOOTH_PADRAO, "KM3-PLUS");
	
	

	/**
	 * Device kind returned by getTipo. Like the two fields below, it is final and set once in the
	 * constructor.
	 */
	private final TipoDispositivo tipo;
	private final TipoProtocolo tipoProtocolo;
	/**
	 * Text compared by obterPorDescricao. It is trimmed at each comparison, so spaces stored at
	 * either end would not prevent a match.
	 */
	private final String descricao;

	/**
	 * Runs once for each constant declared above when the class initializes. No argument is
	 * checked here. Every constant above passes non-null values, which obterPorDescricao relies on
	 * when it calls trim on each description.
	 */
	private Dispositivo(final TipoDispositivo tipo, final TipoProtocolo tipoProtocolo, final String descricao) {
		this.tipo = tipo;
		this.tipoProtocolo = tipoProtocolo;
		this.descricao = descricao;
	}

	/**
	 * Returns the first constant, in declaration order, whose description equals the argument
	 * after trimming both sides and ignoring case. Returns null when nothing matches, as for a
	 * null argument (a paired device whose name is not yet known).
	 */
	public final static Dispositivo obterPorDescricao(final String descricaoDispositivo) {
		// values() returns a new array on each call, so every lookup copies the full list and then
		// walks it linearly. A miss visits every constant before returning.
		for (Dispositivo it : Dispositivo.values()) {
			// The null test sits inside the loop, so a null argument still iterates every
			// constant, fails each check and reaches the final return null instead of throwing.
			// Example: " s2 0765 " trims to "s2 0765", which equals "S2 0765" ignoring case, so
			// S2_0765 is returned. An empty string trims to "" and matches no description, since
			// none is empty.
			if (descricaoDispositivo != null && it.getDescricao().trim().equalsIgnoreCase(descricaoDispositivo.trim())) {
				return it;
			}
		}
		// Reached on null, empty or unknown input. Callers must handle the null, since there is no
		// default constant.
		return null;
	}

	public TipoDispositivo getTipo() {
		return tipo;
	}

	/**
	 * Chooses between BLUETOOTH_PADRAO and BLUETOOTH_BLE per constant; it is never derived from
	 * the description text.
	 */
	public TipoProtocolo getTipoProtocolo() {
		return tipoProtocolo;
	}

	/**
	 * Returns the stored text untrimmed; only obterPorDescricao trims it for comparison.
	 */
	public String getDescricao() {
		return this.descricao;
	}

}
