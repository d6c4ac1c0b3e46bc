/*
 * Assigns an error log entry to one of the application's menu categories, each constant holding a
 * menu label and an optional submenu label that getDescricao joins for display. A static map from
 * simple class name to the list of categories that registered it is filled once during class
 * initialization, and after that the lookup methods only read it. identificar tries three sources
 * in turn: the class name stored with the log, then the project frames of the stack trace, then
 * keyword matching over the lowercased message and trace. Keyword matching ends in GERAL when
 * nothing matches. Because one class name can belong to several categories, the frame scan
 * intersects their candidate lists to settle on one.
 */
package br.com.pelmedor.bovitech.domain.type;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Categorias para identificação de erros de log conforme esquema de menu do aplicativo
 */
public enum CategoriaLogErro {

    // Menu Movimentações
    MOV_ENTRADA_DE_ANIMAIS("Movimentações", "Entrada de Animais"),
    /**
     * getDescricao shows this as "Movimentações > Compra de Animais Rastreados". EntradaDao and
     * EntradaDaoSugar are registered both here and under MOV_ENTRADA_DE_ANIMAIS. This registration
     * runs later, so it is second in their lists, and a trace whose only registered project frames
     * are those classes resolves to MOV_ENTRADA_DE_ANIMAIS.
     */
    MOV_COMPRA_DE_ANIMAIS_RASTREADOS("Movimentações", "Compra de Animais Rastreados"),
    /**
     * The text level tests "saida" before "entrada", so text containing both words resolves to
     * this category rather than to animal entry.
     */
    MOV_SAIDA_DE_ANIMAIS("Movimentações", "Saída de Animais"),
    /**
     * The text level tests "morte" and "obito" right after the backup and sync rules and ahead of
     * every other movement keyword. A message that mentions both a death and an exit therefore
     * resolves here.
     */
    MOV_MORTE_DE_ANIMAIS("Movimentações", "Morte de Animais"),
    /**
     * The text rule needs "cancelamentobrinco" or "cancelamento brinco" and runs after the "saida"
     * and "entrada" rules, so text that also contains either of those words resolves there first.
     */
    MOV_CANCELAMENTO_DE_BRINCO("Movimentações", "Cancelamento de Brinco"),

    // Menu Manejos
    MAN_MANEJO_POR_ANIMAL("Manejos", "Manejo por Animal"),
    /**
     * Text reaches this only through "manejoemlote", "manejo em lote" or "manejo lote". The
     * per-animal rule before it needs "manejocurral", "manejo curral" or "manejo por animal", so
     * the bare word "manejo" matches neither rule.
     */
    MAN_MANEJO_EM_LOTE("Manejos", "Manejo em Lote"),

    // Menu Reprodutivo
    REP_NASCIMENTO("Reprodutivo", "Nascimento"),
    /**
     * Text containing "nascimento" resolves to REP_NASCIMENTO before the reproductive keywords are
     * tried. A message that names a birth and a bull therefore lands on REP_NASCIMENTO, not here.
     */
    REP_MANEJO_REPRODUTIVO("Reprodutivo", "Manejo Reprodutivo"),

    // Menu Consultas
    CON_CONSULTA_ANIMAL("Consultas", "Consulta Animal"),
    /**
     * The text level returns this only for "faixaetaria" or "faixa etaria". The unaccented
     * spelling matters, because contains compares characters exactly.
     */
    CON_FAIXA_ETARIA("Consultas", "Faixa Etária"),
    /**
     * The weighing dialogs and tasks used while handling animals are registered here too, such as
     * PesagemDialogFragment. An error inside one of them is filed under this query whenever its
     * frame is the first single-category frame in the trace.
     */
    CON_PESAGENS("Consultas", "Pesagens"),
    /**
     * Text containing "estoque" or "localidade" lands here unless the rule one step earlier has
     * already sent "estoqueproduto" or "estoque produto" to CON_PRODUTOS.
     */
    CON_ESTOQUE_POR_LOCALIDADE("Consultas", "Estoque por Localidade"),
    /**
     * ContagemAnimalLocalidadesDialogFragment is registered here. Its lowercased name contains
     * "localidade", though, and that rule comes before "contagem", so at the text level the name
     * resolves to CON_ESTOQUE_POR_LOCALIDADE.
     */
    CON_CONTAGEM("Consultas", "Contagem"),
    /**
     * The salt-feeding query classes (ConsultaSalga and related) are registered here, not under
     * SUP_SALGA. The text level sends "suplementac" and "salga" to SUP_SALGA, so this constant is
     * reached only through the class map.
     */
    CON_SUPLEMENTACAO("Consultas", "Suplementação"),
    /**
     * Its text rule must stay ahead of the plain "estoque" rule. If the two were swapped,
     * "estoqueproduto" would match "estoque" first and resolve to CON_ESTOQUE_POR_LOCALIDADE.
     */
    CON_PRODUTOS("Consultas", "Produtos"),
    /**
     * The text level maps "reprodutiv" to REP_MANEJO_REPRODUTIVO, so this query category is
     * reached only through its registered class names.
     */
    CON_REPRODUTIVO("Consultas", "Reprodutivo"),
    /**
     * Text containing "chuva" resolves to COLETA_DE_CHUVA, so this query constant is reached only
     * through the class map.
     */
    CON_CHUVA("Consultas", "Chuva"),

    // Menu Relatórios
    REL_PLANILHA_DE_IDENTIFICACAO("Relatórios", "Planilha de Identificação"),
    /**
     * No text rule names the communications reports. Text containing "entrada" resolves to
     * MOV_ENTRADA_DE_ANIMAIS, so this constant comes only from its registered classes.
     * ComunicadoEntradaAnimalDao is a different name from EntradaDao and is registered only here.
     */
    REL_COMUNICADO_DE_ENTRADA("Relatórios", "Comunicado de Entrada"),
    /**
     * At the text level, "comunicadonascimento" contains "nascimento" and resolves to
     * REP_NASCIMENTO.
     */
    REL_COMUNICADO_DE_NASCIMENTO("Relatórios", "Comunicado de Nascimento"),
    /**
     * The lowercased class names here contain "identificacao". When no earlier rule has matched,
     * the text level maps that to CON_CONSULTA_ANIMAL.
     */
    REL_COMUNICADO_DE_REIDENTIFICACAO("Relatórios", "Comunicado de Reidentificação"),
    /**
     * Text containing "saida" resolves to MOV_SAIDA_DE_ANIMAIS, and that includes names such as
     * "comunicadosaida", so this constant comes only from the class map.
     */
    REL_COMUNICADO_DE_SAIDA("Relatórios", "Comunicado de Saída"),
    /**
     * Likewise, "comunicadomorte" contains "morte", so the text level sends it to
     * MOV_MORTE_DE_ANIMAIS.
     */
    REL_COMUNICADO_DE_MORTE("Relatórios", "Comunicado de Morte"),
    /**
     * GerarDIAPdfService is registered here, but its lowercased name does not contain
     * "diaeletronico", so only the class map links it to this category.
     */
    REL_DIA_ELETRONICO("Relatórios", "Dia Eletrônico"),
    /**
     * The lowercased names here contain "animal", which the text level maps to
     * CON_CONSULTA_ANIMAL.
     */
    REL_SOLICITACAO_ALTERACAO_ANIMAL("Relatórios", "Solicitação Alteração Animal"),
    /**
     * These classes are named after SolicitacaoCancelamentoBrinco, and lowercased
     * "solicitacaocancelamentobrinco" contains "cancelamentobrinco". At the text level such text
     * therefore resolves to MOV_CANCELAMENTO_DE_BRINCO.
     */
    REL_SOLICITACAO_CANCELAMENTO_CODIGOS("Relatórios", "Solicitação Cancelamento Códigos"),

    // Menu Cadastros
    CAD_PARAMETRO_PRODUTIVO("Cadastros", "Parâmetro Produtivo"),
    /**
     * No text rule mentions a producer. Without a class-map hit, these errors fall to whichever
     * later keyword matches, or to GERAL.
     */
    CAD_PRODUTOR("Cadastros", "Produtor"),
    /**
     * SincronizacaoFabricanteService is registered here. Its lowercased name contains "sincroniz",
     * so at the text level it resolves to SINCRONIZACAO.
     */
    CAD_FABRICANTE("Cadastros", "Fabricante"),
    /**
     * Medicamento is registered here and also under APLICACAO_PRODUTOS. This registration runs
     * first, so a scan that ends with both still accumulated returns this constant. The
     * "medicamento" text rule, by contrast, resolves to APLICACAO_PRODUTOS.
     */
    CAD_MEDICAMENTO("Cadastros", "Medicamento"),
    /**
     * The CrudLocalidade names contain "localidade", so when the class map does not decide, they
     * resolve to CON_ESTOQUE_POR_LOCALIDADE at the text level.
     */
    CAD_LOCALIDADE("Cadastros", "Localidade"),
    /**
     * No text rule mentions a farm, so these errors are categorised here only through their
     * registered class names.
     */
    CAD_FAZENDA("Cadastros", "Fazenda"),
    /**
     * Text containing "protocolo" resolves to REP_MANEJO_REPRODUTIVO, so this constant comes only
     * from its registered classes.
     */
    CAD_PROTOCOLO("Cadastros", "Protocolo"),
    /**
     * Text containing "touro" resolves to REP_MANEJO_REPRODUTIVO. The bull-selection dialog used
     * while handling is registered under that category too, not here.
     */
    CAD_TOURO("Cadastros", "Touro"),
    /**
     * This is the only Cadastros constant the text level can return, through "cidade". That rule
     * sits after the "animal" rule, so text containing both resolves to CON_CONSULTA_ANIMAL.
     */
    CAD_CIDADE("Cadastros", "Cidade"),
    /**
     * Pluviometro and PluviometroDaoSugar are also registered under COLETA_DE_CHUVA, which is
     * registered later. A scan left with only those frames returns this constant, while text with
     * "pluviometro" goes to COLETA_DE_CHUVA.
     */
    CAD_PLUVIOMETRO("Cadastros", "Pluviômetro"),

    // Menu Suplementação Animal
    SUP_SALGA("Suplementação Animal", "Salga"),
    /**
     * The text rule needs "fabricasuplemento" or "fabrica suplemento". Neither contains
     * "suplementac", so the earlier SUP_SALGA rule does not shadow it, but text that holds both
     * still resolves to SUP_SALGA.
     */
    SUP_FABRICA_SUPLEMENTOS("Suplementação Animal", "Fábrica Suplementos"),

    // Outros menus
    APLICACAO_PRODUTOS("Aplicação Produtos", null),
    /**
     * The submenu is null, so getDescricao returns just "Aplicação Produtos". This is the second
     * category for Medicamento, and the text level returns it for "aplicacaoproduto", "aplicacao
     * produto" or "medicamento".
     */
    COLETA_DE_CHUVA("Coleta de Chuva", null),
    /**
     * Text with "sincroniz" or "replicator" resolves here; the only rule tested before it is the
     * backup rule.
     */
    SINCRONIZACAO("Sincronização", null),
    /**
     * "backup" is the first keyword tested, so any message or trace containing it resolves here
     * whatever else it mentions.
     */
    BACKUP("Backup", null),
    /**
     * "login" is the last keyword rule. Text that also matches any earlier rule, such as "animal",
     * resolves to that rule's category instead.
     */
    LOGIN("Login", null),

    // Categoria padrão
    GERAL("Geral", null);

    /**
     * Top-level menu label. Every declared constant passes a non-null value, and it always forms
     * the first part of getDescricao.
     */
    private final String menu;
    /**
     * Submenu label. It is null for the six constants from APLICACAO_PRODUTOS through GERAL, which
     * are menus without a submenu.
     */
    private final String submenu;

    /**
     * Enum constructors may not read non-constant static fields. That is why the class-name
     * registration cannot happen here and runs in the static block, after every constant exists.
     */
    CategoriaLogErro(String menu, String submenu) {
        this.menu = menu;
        this.submenu = submenu;
    }

    public String getMenu() {
        return menu;
    }

    /**
     * Returns null for menus without a submenu, so a caller building a label should use
     * getDescricao or check for null first.
     */
    public String getSubmenu() {
        return submenu;
    }

    /**
     * Retorna a descrição completa da categoria (menu > submenu)
     */
    public String getDescricao() {
        // A null or empty submenu falls back to the menu alone. For example, MOV_SAIDA_DE_ANIMAIS
        // gives "Movimentações > Saída de Animais", while LOGIN gives "Login".
        if (submenu != null && !submenu.isEmpty()) {
            return menu + " > " + submenu;
        }
        return menu;
    }

    // Mapa: nome simples da classe -> lista de categorias que referenciam essa classe
    // Um mesmo nome de classe pode pertencer a múltiplas categorias (ex: EntradaDao, Medicamento)
    // Para nomes compartilhados, o stack trace de contexto é usado para desambiguar.
    private static final Map<String, List<CategoriaLogErro>> MAPA_CLASSES = new HashMap<>();

    /**
     * Appends the category to each name's list in call order, creating the list the first time a
     * name is registered. The order of the registrar calls in the static block therefore sets the
     * order of each shared list, and that order breaks ties at the end of the frame scan. This
     * must run after MAPA_CLASSES is assigned; static initializers run in textual order, so the
     * field declaration has to stay above the static block.
     */
    private static void registrar(CategoriaLogErro categoria, String... nomesClasses) {
        for (String nome : nomesClasses) {
            // Entries are not de-duplicated. A name given twice for the same category appears
            // twice in its list, so it counts as two candidates in the single-category checks.
            MAPA_CLASSES.computeIfAbsent(nome, k -> new ArrayList<>()).add(categoria);
        }
    }

    static {
        // MOV_ENTRADA_DE_ANIMAIS
        registrar(MOV_ENTRADA_DE_ANIMAIS,
                "Entrada", "EntradaApartacao", "EntradaDao", "EntradaDaoSugar",
                "EntradaGta", "EntradaPlanilha", "EntradaZoosanitario", "ItemEntrada",
                "TipoEntrada", "EntradaChecker", "EntradaHelper", "EntradaNumeracaoPadraoChecker",
                "EstadoEntrada", "EntradaActions", "EntradaActionsCreator",
                "EntradaStore", "EntradaActivity", "ManutencaoEntradaActivity",
                "EstornoEntradaActivity", "GerarLogsEntradaActivity",
                "EntradaCadastroFragment", "EntradaColetaFragment", "EntradaAbaColetaFragment",
                "EntradaAbaItensFragment", "EntradaAbaResumoFragment", "EntradaFragment",
                "EntradaTipoRastreadosFragment", "EntradaCadastroGtaDialog",
                "CadastroApartacaoEntradaDialogFragment", "ConfirmacaoTipoEntradaDialog",
                "EstornoEntradaFragment", "EstornoEntradaNaoRealizadoDialog",
                "FiltragemItensEntradaDialog", "ManutencaoCadastroEntradaFragment",
                "ManutencaoEntradaEdicaoGtaDialogFragment", "ManutencaoEntradaListaGtaDialogFragment",
                "VisualizacaoApartacoesEntradaDialogFragment", "VisualizacaoMedicamentosEntradaDialog",
                "EntradaIdentificacaoAnimalDialogFragment",
                "EntradaAbasPagerAdapter", "EntradaItensAdapter",
                "EntradaItemApartacaoRecyclerAdapter", "EntradaItemMedicamentoRecyclerAdapter",
                "EstornoEntradasAdapter", "TipoEntradaSpinnerAdapter",
                "ItemEstornoEntradaNaoRealizadoAdapter", "ManutencaoEntradaItemGtaRecyclerAdapter",
                "AdicionarItemEntradaAbaResumoTask", "AdicionarItemEntradaTask",
                "AntesDeEstornarEntradaTask", "EntradaColetaDadosIniciarTask",
                "EstornarEntradaTask", "EstornoEntradaVeriricarPorControleReprodutivoNascimentoTask",
                "InicializarEntradaTask", "InicializarEstornoEntradaTask",
                "ObterEntradaNaoConcluidaTask", "RemoverEntradaTask",
                "RemoverItemEntradaAbaResumoTask", "RemoverItemEntradaTask",
                "SalvarCadastroEntradaTask", "SalvarManutencaoCadastroEntradaTask",
                "EstornoEntradaRemoveAnimalService", "FinalizaEntradaService", "RemoveEntradaService",
                "GerarLogsEntradaActions", "GerarLogsEntradaActionsCreator",
                "GerarLogsEntradaService", "GerarLogsEntradaStore",
                "ItemGerarLogsEntradaRecyclerAdapter",
                "WrapperEntrada", "EntradaControleReprodutivoNascimento", "EntradaControleReprodutivoNascimentoDaoSugar"
        );

        // MOV_COMPRA_DE_ANIMAIS_RASTREADOS
        registrar(MOV_COMPRA_DE_ANIMAIS_RASTREADOS,
                "CompraRastreadoActions", "CompraRastreadoActionsCreator",
                "CompraRastreadoActivity", "CompraRastreadoStore",
                "CompraRastreadoAbaColetaFragment", "CompraRastreadoAbaColetaFragmentCopy",
                "CompraRastreadoAbaItensFragment", "CompraRastreadoAbaResumoFragment",
                "CompraRastreadoCadastroFragment", "CompraRastreadoCadastroFragmentCopy",
                "CompraRastreadoColetaAbasPagerAdapter", "CompraRastreadoColetaFragment",
                "CompraRastreadoFragment", "CompraRastreadoImportacaoExtratoFragment",
                "CompraRastreadoObterAnimalPorIdentificacaoTask", "CompraRastreadoObterAnimalTask",
                "CompraRastreadoSalvarCadastroTask", "CompraRastreadoUploadExtratoService",
                "FinalizaCompraRastreadoService", "RemoveCompraRastreadoService",
                "InicializarCadastroCompraRastreadoTask", "InicializarColetaCompraRastreadoTask",
                "InicializarCompraRastreadoTask",
                "AdicionarItemCompraRastreadoAbaResumoTask", "RemoverItemCompraRastreadoAbaResumoTask",
                "ItemCompraRastreadoRecyclerAdapter",
                "ObterLocalidadeParaApartacaoCompraRastreadoTask",
                "CadastroApartacaoCompraRastreadoDialogFragment",
                "VisualizacaoApartacoesCompraRastreadoDialogFragment",
                "VisualizacaoMedicamentosCompraRastreadoDialog",
                "EstornoCompraRastreadoActions", "EstornoCompraRastreadoActionsCreator",
                "EstornoCompraRastreadoActivity", "EstornoCompraRastreadoStore",
                "EstornoCompraRastreadoService", "EstornoCompraRastreadoIniciarTask",
                "EntradaDaoSugar", "EntradaDao"
        );

        // MOV_SAIDA_DE_ANIMAIS
        registrar(MOV_SAIDA_DE_ANIMAIS,
                "Saida", "SaidaDao", "SaidaDaoSugar", "SaidaGta", "ItemSaida",
                "EstadoSaida", "TipoSaida", "TipoRefugoSaida",
                "SaidaChecker", "SaidaHelper", "ControleEmbarqueSaidaGta", "WrapperSaidaGta",
                "WrapperSaidaItemColeta",
                "SaidaActions", "SaidaActionsCreator", "NewSaidaActions",
                "SaidaStore", "SaidaStoreCopy", "NewSaidaStore",
                "EstornoSaidaActions", "EstornoSaidaActionsCreator", "EstornoSaidaStore",
                "SaidaActivity", "EstornoSaidaActivity",
                "SaidaCadastroFragment", "SaidaColetaFragment", "SaidaAbaColetaFragment",
                "SaidaAbaColetaFragmentCopy", "SaidaAbaItensFragment", "SaidaAbaResumoFragment",
                "DataSaidaFragment", "FiltragemItensSaidaDialog",
                "SaidaCadastroGtaDialogFragment", "SaidaListaGtaDialogFragment",
                "VisualizacaoSaidaGtaDialogFragment", "SaidaInconsistenteDialog",
                "SaidaAbasPagerAdapter", "SaidaItensAdapter", "SaidasAdapter",
                "SaidaEmbarquesAdapter", "SaidaGtaRecyclerAdapter",
                "ItemEstornoSaidaRecyclerAdapter", "NumeracaoSisbovSaidaAdapter",
                "NumeracaoSisbovSaidaAutoCompleteView",
                "EstornoSaidaService", "FinalizaSaidaService", "RemoveSaidaService",
                "AdicionaItemSaidaTask", "EstornoSaidaIniciarTask",
                "InicializarColetaSaidaTask", "InicializarSaidaTask",
                "InserirSaidaGtaTask", "ObterFrigorificoParaSaidaTask",
                "ObterProdutorParaSaidaTask", "ObterSaidaNaoConcluidaTask",
                "RemoverItemDaSaidaTask", "RemoverSaidaGtaTask",
                "SaidaObterAnimalPorIdentificacaoTask", "SalvarCadastroSaidaTask"
        );

        // MOV_MORTE_DE_ANIMAIS
        registrar(MOV_MORTE_DE_ANIMAIS,
                "Morte", "MorteActions", "MorteActionsCreator",
                "MorteActivity", "MorteStore",
                "MorteAbaColetaFragment", "MorteAbaResumoFragment", "MorteAbasPagerAdapter",
                "MorteColetaFragment", "MorteItensAdapter",
                "NewMorteAbaColetaFragment", "NewMorteAbaItensFragment", "NewMorteAbasPagerAdapter",
                "NewMorteActions", "NewMorteActionsCreator", "NewMorteActivity",
                "NewMorteColetaFragment", "NewMorteItensAdapter", "NewMorteStore",
                "InicializarMorteTask", "MorteObterAnimalPorIdentificacaoTask",
                "ObterMorteNaoConcluidaTask", "RemoverItemMorteTask", "RemoverMorteTask",
                "AdicionarItemMorteTask",
                "FinalizaMorteService", "RemoveMorteService",
                "EstornoMorteActions", "EstornoMorteActionsCreator",
                "EstornoMorteActivity", "EstornoMorteIniciarTask",
                "EstornoMorteService", "EstornoMorteStore",
                "ItemEstornoMorteRecyclerAdapter",
                "CausaMorte", "CausaMorteSpinnerAdapter", "DestinoAnimalMorte",
                "EstadoMorte", "TipoMorte", "ItemMorte", "MorteDao", "MorteDaoSugar"
        );

        // MOV_CANCELAMENTO_DE_BRINCO
        registrar(MOV_CANCELAMENTO_DE_BRINCO,
                "CancelamentoBrinco", "CancelamentoBrincoActions", "CancelamentoBrincoActionsCreator",
                "CancelamentoBrincoActivity", "CancelamentoBrincoStore",
                "CancelamentoBrincoAbaColetaFragment", "CancelamentoBrincoAbaItensFragment",
                "CancelamentoBrincoAbasPagerAdapter", "CancelamentoBrincoFragment",
                "CancelamentoBrincoItensAdapter",
                "AdicionarItemCancelamentoBrincoTask", "ConsultarBrincoParaCancelamentoBrincoTask",
                "InicializarCancelamentoBrincoTask", "RemoverItemCancelamentoBrincoTask",
                "ExcluirCancelamentoBrincoService", "FinalizaCancelamentoBrincoService",
                "ItemCancelamentoBrinco", "MotivoCancelamentoBrinco",
                "MotivoCancelamentoBrincoSpinnerAdapter"
        );

        // MAN_MANEJO_POR_ANIMAL
        registrar(MAN_MANEJO_POR_ANIMAL,
                "ManejoCurral", "ManejoCurralChecker", "ManejoCurralDao", "ManejoCurralDaoSugar",
                "ManejoCurralHelper", "ItemManejoCurral",
                "MedicamentoManejoCurral", "ZoosanitarioManejoCurral", "ApartacaoManejoCurral",
                "EstadoManejoCurral",
                "ManejoActions", "ManejoActionsCreator", "ManejoActionsCreatorKotlin",
                "ManejoStore", "ManejoActivity", "ManejosSectionActivity",
                "ManejoCadastroFragment", "ManejoColetaFragment",
                "ManejoAbaColetaFragment", "ManejoAbaItensFragment", "ManejoAbaResumoFragment",
                "ManejoAbasPagerAdapter",
                "ManejoConfirmacaoCaracteristicasAnimalDialog", "ManejoConfirmacaoZoosanitarioDialog",
                "ManejoIdentificacaoAnimalDialogFragment",
                "CadastroApartacaoManejoDialogFragment", "CadastroZoosanitarioManejoDialogFragment",
                "CadastroZoosanitarioDialog", "ConfirmacaoZoosanitarioDialog",
                "VisualizacaoApartacoesManejoDialogFragment",
                "VisualizacaoMedicamentosManejoDialogFragment", "FiltragemItensManejoDialog",
                "ManejoItensAdapter", "ManejoItemApartacaoRecyclerAdapter",
                "ManejoItemMedicamentoRecyclerAdapter", "ManejoMedicamentoRecyclerViewAdapter",
                "ManejoAnimalAbaResumoHelper",
                "InicializarManejoTask", "ManejoColetaDadosIniciarTask",
                "AdicionarItemManejoAbaResumoTask", "AdicionarItemManejoTask",
                "RemoverItemManejoAbaResumoTask", "RemoverItemManejoTask",
                "SalvarCadastroManejoTask", "ObterLocalidadeParaApartacaoManejoTask",
                "FinalizaManejoService", "ExcluirManejoAnimalService",
                "ManejoManutencaoAnimalService", "ManutencaoAnimalService",
                "GerarLogsManejoCurralActions", "GerarLogsManejoCurralActionsCreator",
                "GerarLogsManejoCurralActivity", "GerarLogsManejoCurralService",
                "GerarLogsManejoCurralStore", "ItemGerarLogsManejoCurralRecyclerAdapter",
                "WrapperAdicionarItemManejoCurral", "WrapperItemManejo",
                "WrapperApartacao", "WrapperApartacaoAdapter", "WrapperCriterioApartacao",
                "WrapperProcessarApartacao",
                "WrapperZoosanitario", "WrapperConfirmacaoZoosanitario",
                "WrapperItemConfirmacaoZoosanitario", "ZoosanitarioItemRecyclerViewAdapter",
                "CriterioApartacao", "CategoriaApartacaoSpinnerAdapter",
                "EstadoDiagnosticoApartacao", "EstadoDiagnosticoApartacaoBioxSpinnerAdapter",
                "AnimalZoosanitario", "WrapperAnimalZoosanitario", "ItemZoosanitario"
        );

        // MAN_MANEJO_EM_LOTE
        registrar(MAN_MANEJO_EM_LOTE,
                "ManejoEmLoteActions", "ManejoEmLoteActionsCreator", "ManejoEmLoteActivity",
                "ManejoEmLoteFiltroFragment", "ManejoEmLoteFinalizarService",
                "ManejoEmLoteListAdapter", "ManejoEmLoteListaFragment",
                "ManejoEmLoteListarService", "ManejoEmLoteStore",
                "FiltroManejoEmLote", "InicializarManejoEmLoteTask",
                "ItemManejoEmLote", "ItemManejoEmLoteAnimal", "ItemManejoEmLoteMatriz"
        );

        // REP_NASCIMENTO
        registrar(REP_NASCIMENTO,
                "ControleReprodutivoNascimento", "ControleReprodutivoNascimentoDaoSugar",
                "ControleReprodutivoNascimentoActions", "ControleReprodutivoNascimentoActionsCreator",
                "ControleReprodutivoNascimentoActivity", "ControleReprodutivoNascimentoStore",
                "ControleReprodutivoNascimentoAbaApenasPorSexoFragment",
                "ControleReprodutivoNascimentoAbaColetaFragment",
                "ControleReprodutivoNascimentoAbaItensFragment",
                "ControleReprodutivoNascimentoCadastroFragment",
                "ControleReprodutivoNascimentoColetaFragment",
                "ControleReprodutivoNascimentoPagerAdapter",
                "ControleReprodutivoNascimentoRecyclerViewAdapter",
                "ControleReprodutivoNascimentoAdicionarItemTask",
                "ControleReprodutivoNascimentoAdicionarItemMedicamentoTask",
                "ControleReprodutivoNascimentoAplicarItensMedicamentoTask",
                "ControleReprodutivoNascimentoInicializarTask",
                "ControleReprodutivoNascimentoIniciarEstornoTask",
                "ControleReprodutivoNascimentoRemoverItemDadosTask",
                "ControleReprodutivoNascimentoRemoverTipoATask",
                "ControleReprodutivoNascimentoRemoverTipoBTask",
                "ControleReprodutivoNascimentoSalvarCadastroTask",
                "ControleReprodutivoNascimentoUpdateItensMedicamentoTask",
                "ControleReprodutivoNascimentoTabFragment",
                "ControleReprodutivoIdentificacaoCriaDialog",
                "ItemControleReprodutivoNascimento", "ItemControleReprodutivoNascimentoDaoSugar",
                "ItemGestacaoControleNascimento", "MedicamentoAplicadoControleReprodutivoNascimento",
                "MedicamentoControleReprodutivoNascimento",
                "FiltragemItensControleReprodutivoNascimentoDialog",
                "FinalizarControleReprodutivoNascimentoService",
                "EstornarControleReprodutivoNascimentoService",
                "EstornoCRNascimentoRecyclerViewAdapter",
                "EstornoControleReprodutivoNascimentoActivity",
                "EstornoControleReprodutivoNascimentoFragment",
                "WrapperControleReprodutivoNascimento",
                "WrapperItemControleReprodutivoNascimento",
                "EntradaControleReprodutivoNascimento", "EntradaControleReprodutivoNascimentoDaoSugar",
                "ChecarNascimentoGemelarTask",
                "ListarTourosPorMatrizControleReprodutivoNascimentoTask",
                "EscolherPaiAutomaticamenteNascimentoReprodutivoTaskCopy",
                "EscolherPaiAutomaticamenteNascimentoReprodutivoTask",
                "ObterControleReprodutivoNascimentoNaoConcluido",
                "ObterGestacaoMatrizNascimentoReprodutivoTask",
                "Gestacao", "GestacaoDaoSugar",
                "ObterItemCriaPorAnimalIDTask",
                "ControleReprodutivoNascimentoIdentificacaoCriaDialogFragment",
                "TourosTabCRNFragment"
        );

        // REP_MANEJO_REPRODUTIVO
        registrar(REP_MANEJO_REPRODUTIVO,
                "ManejoControleReprodutivo", "ManejoControleReprodutivoDaoSugar",
                "ManejoControleReprodutivoActions", "ManejoControleReprodutivoActionsCreator",
                "ManejoControleReprodutivoActivity", "ManejoControleReprodutivoStore",
                "ManejoControleReprodutivoAbaColetaFragment",
                "ManejoControleReprodutivoAbaColetaFragmentCopy",
                "ManejoControleReprodutivoAbaItensFragment",
                "ManejoControleReprodutivoAbaResumoFragment",
                "ManejoControleReprodutivoCadastroFragment",
                "ManejoControleReprodutivoColetaFragment",
                "ManejoControleReprodutivoPagerAdapter",
                "ManejoControleReprodutivoAdicionarAplicacaoMedicamentoTask",
                "ManejoControleReprodutivoAdicionarItemApartacaoTask",
                "ManejoControleReprodutivoAdicionarItemMedicamentoTask",
                "ManejoControleReprodutivoAdicionarItemTask",
                "ManejoControleReprodutivoColetaDadosIniciarTask",
                "ManejoControleReprodutivoInicializarTask",
                "ManejoControleReprodutivoProcessarApartacaoTask",
                "ManejoControleReprodutivoRemoverItemTask",
                "ManejoControleReprodutivoRemoverTask",
                "ManejoControleReprodutivoSalvarCadastroTask",
                "ManejoControleReprodutivoSetRealizarInseminacaoTask",
                "ManejoControleReprodutivoUpdateItemInseminacaoTask",
                "ManejoControleReprodutivoUpdateItensApartacaoTask",
                "ManejoControleReprodutivoUpdateItensMedicamentoTask",
                "MedicamentoAplicadoManejoControleReprodutivo",
                "MedicamentoManejoControleReprodutivo",
                "ItemManejoControleReprodutivo", "ItemManejoControleReprodutivoDaoSugar",
                "ItemAlteracaoGinecologicaManejoControleReprodutivo",
                "ItemApartacaoManejoControleReprodutivo",
                "ItemInseminacaoManejoControleReprodutivo",
                "EstadoManejoControleReprodutivo",
                "FinalizarManejoControleReprodutivoService",
                "ManejoReprodutivoActions", "ManejoReprodutivoActionsCreator",
                "ManejoReprodutivoAdapter", "ManejoReprodutivoStore",
                "ManejoReprodutivoApartacaoAdicionarDialogFragment",
                "ManejoReprodutivoApartacaoVisualizarDialogFragment",
                "ManejoReprodutivoAvaliacaoGinecologicaDialogFragment",
                "ManejoReprodutivoChecker",
                "ManejoReprodutivoColetaNaoRealizadaDialogFragment",
                "ManejoReprodutivoIdentificacaoAnimalDialogFragment",
                "ManejoReprodutivoInseminacaoAdicionarDialogFragment",
                "ManejoReprodutivoInseminacaoVisualizarDialogFragment",
                "ManejoReprodutivoItemAdapter",
                "ManejoReprodutivoMultiplasLocalidadesDialogFragment",
                "ManejoReprodutivoMultiplosTourosDialogFragment",
                "FilterOptionsManejoReprodutivoSpinnerAdapter",
                "FiltragemItensManejoReprodutivoDialog",
                "OptionsMenuManejoReprodutivo",
                "TipoApartacaoProtocoloReprodutivoSpinnerAdapter",
                "WrapperItensManejoControleReprodutivo",
                "WrapperItemManejoControleReprodutivo",
                "SelecioneTouroDialogFragment", "SelecioneTouroReciclerViewAdapter",
                "DiaManejoProtocolo", "DiaManejoProtocoloSpinnerAdapter",
                "AplicacaoInseminacao", "AplicacaoInseminacaoDaoSugar",
                "AplicacaoProtocolo", "AplicacaoProtocoloDaoSugar",
                "ItemAplicacaoProtocolo", "ItemAplicacaoProtocoloDaoSugar",
                "AvaliacaoEscoreCorporal", "AvaliacaoEscoreCorporalDaoSugar",
                "ObterUltimaAplicacaoInseminacaoTask", "ObterUltimaAplicacaoProtocoloTask",
                "ObterUltimaAvaliacaoEscoreCorporalTask", "ObterUltimaGestacaoTask",
                "ObterUltimoDiagnosticoMatrizTask",
                "ObterItemProtocoloMedicamentosTask",
                "ObterControleReprodutivoByAnimalIDTask", "ObterUltimaAvaliacaoGinecologicaTask",
                "AvaliacaoGinecologica", "ItemAvaliacaoGinecologica", "ItemAvaliacaoGinecologicaDaoSugar",
                "ItemDiagnostico",
                "WrapperInseminacaoAdapter", "WrapperInseminacaoSpinnerAdapter",
                "WrapperDiagnosticoReprodutivo", "WrapperControleReprodutivo",
                "WrapperCaracteristicasAnimal", "WrapperItemProtocolo",
                "EstagioGestacao", "StatusGestacao", "NovaGestacaoComDataAnteriorUltimoPartoException",
                "ManterUltimoDiagnosticoDialogFragment", "EstagioUltimaGestacaoDialog",
                "ProtocoloHelper",
                "ItemProtocoloAdapter"
        );

        // CON_CONSULTA_ANIMAL
        registrar(CON_CONSULTA_ANIMAL,
                "ConsultaAnimalActions", "ConsultaAnimalActionsCreator",
                "ConsultaAnimalActivity", "ConsultaAnimalStore",
                "ConsultaAnimalAbasPagerAdapter", "ConsultaAnimalDadosGeraisFragment",
                "ConsultaAnimalDadosReprodutivoFragment", "ConsultaAnimalDiagnosticosAdapter",
                "ConsultaAnimalFragment", "ConsultaAnimalNumeracaoSisbovAutoCompleteView",
                "ConsultaAnimalObterAnimalPorIdentificacaoTask",
                "InicializarConsultaAnimalTask", "InitColetaConsultaAnimalTask",
                "ItemConsultaAnimal", "ItemConsultaAnimalAdapter",
                "ItemConsultaAnimalDiagnostico", "ItemConsultaAnimalInseminacao"
        );

        // CON_FAIXA_ETARIA
        registrar(CON_FAIXA_ETARIA,
                "ConsultaCategoriaFaixaEtariaActivity", "ConsultaCategoriaFaixaEtariaAbasPagerAdapter",
                "ConsultaCategoriaFaixaEtariaFragment", "ConsultaAbaFaixaEtariaFragment",
                "CategoriaFaixaEtariaActionsCreator", "CategoriaFaixaEtariaActions",
                "CategoriaFaixaEtariaStore", "DetalheFaixaEtariaDialog",
                "InicializaCategoriaFaixaEtariaService", "FaixaEtaria"
        );

        // CON_PESAGENS
        registrar(CON_PESAGENS,
                "RelatorioConsultaPesagemActivity", "RelatorioConsultaPesagemFragment",
                "RelatorioConsultaPesagemActionsCreator", "RelatorioConsultaPesagemStore",
                "RelatorioConsultaPesagemService",
                "ConsultaPesagemFilter", "ConsultaPesagemResult",
                "ConsultaPesagemRecyclerViewAdapter", "ItemConsultaPesagemAdapter",
                "WrapperItemConsultaPesagem",
                "ObterIndicadoresPesagemLotacaoTask",
                "PesagemAnimalActions", "PesagemAutomaticaDialogFragment",
                "PesagemAutomaticaDialogOriginalFragment", "PesagemDialogFragment",
                "PesagemSimplesDialogFragment",
                "InicializarPesagemAnimalTask", "ObterUltimaPesagemPorAnimalIDTask",
                "InputFilterPeso", "InputFilterPeso2", "MarkerViewPeso",
                "AnimalPesagem", "AnimalPesagemDaoSugar",
                "ListaAnimaisPesadosService"
        );

        // CON_ESTOQUE_POR_LOCALIDADE
        registrar(CON_ESTOQUE_POR_LOCALIDADE,
                "EstoquePorLocalidadeActions", "EstoquePorLocalidadeActionsCreator",
                "EstoquePorLocalidadeActivity", "EstoquePorLocalidadeStore",
                "EstoquePorLocalidadeAdapter", "EstoquePorLocalidadeDetalheAnimalRecyclerAdapter",
                "EstoquePorLocalidadeFragment", "EstoquePorLocalidadeItensRecyclerAdapter",
                "EstoquePorLocalidadeLocalidadesRecyclerAdapter",
                "ItemEstoquePorLocalidadeAdapter",
                "InicializarEstoquePorLocalidadeTask",
                "DetalheLocalidadeActivity", "DetalheLocalidadeFragment",
                "ItemAdapterEstoquePorLocalidade", "EstoquePorLocalidadeCabecalhoAdpater",
                "EstoquePorLocalidadeItemAdapter"
        );

        // CON_CONTAGEM
        registrar(CON_CONTAGEM,
                "ContagemAnimalActions", "ContagemAnimalActionsCreator",
                "ContagemAnimalActivity", "ContagemAnimalStore",
                "ContagemAnimalFragmentFilter", "ContagemAnimalFragmentList",
                "ContagemAnimalItemSetorRecyclerAdapter",
                "ContagemAnimalLocalidadesDialogFragment", "ContagemAnimalProdutoresDialogFragment",
                "ContagemAnimalSetoresDialogFragment",
                "ContagemAnimalReport", "ContagemAnimalReportImpl",
                "ConsultaContagemAnimalAdapter",
                "GerarContagemAnimalTask", "InicializarContagemAnimalTask",
                "ItemContagemAnimalRecyclerAdapter", "ResumoContagemAnimal",
                "DocumentPrefixContagemAnimal", "ConsultaContagemAnimaisService",
                "ContagemItemLocalidadesDialogRecyclerAdapter",
                "ContagemItemProdutoresDialogRecyclerAdapter"
        );

        // CON_SUPLEMENTACAO
        registrar(CON_SUPLEMENTACAO,
                "ConsultaSuplementacaoActions", "ConsultaSuplementacaoActionsCreator",
                "ConsultaSuplementacaoActivity", "ConsultaSuplementacaoStore",
                "ConsultaSuplementacaoAdapter", "ConsultaSuplementacaoDetalheAdapter",
                "ConsultaSuplementacaoDetalheLocalidadeFragment",
                "ConsultaSuplementacaoDetalheLocalidadeService",
                "ConsultaSuplementacaoDetalheProdutosFragment",
                "ConsultaSuplementacaoDetalheProdutosService",
                "ConsultaSuplementacaoFragment", "ConsultaSuplementacaoResumoListener",
                "InicializarConsultaSuplementacaoTask",
                "InicializarConsultaSuplementacaoDetalhesLocalidadeTask",
                "InicializarConsultaSuplementacaoDetalhesProdutosTask",
                "WrapperConsultaSuplementacaoDetalhe",
                "ConsultaSalgaActions", "ConsultaSalgaActionsCreator",
                "ConsultaSalgaActivity", "ConsultaSalgaStore",
                "ConsultaSalgaFragment",
                "ConsultaSalgaDetalheLocalidadeFragment",
                "ConsultaSalgaDetalheProdutoFragment",
                "ItemConsultaSalgaAdapter", "ItemConsultaSalgaDetalheLocalidadeAdapter",
                "ItemConsultaSalgaDetalheProdutoAdapter",
                "WrapperConsultaSalga", "WrapperConsultaSalgaDetalheLocalidade",
                "WrapperConsultaSalgaDetalheProduto",
                "WrapperItemConsultaSalgaDetalheLocalidade",
                "WrapperItemConsultaSalgaDetalheProduto"
        );

        // CON_PRODUTOS
        registrar(CON_PRODUTOS,
                "ConsultaProdutosActivity", "ConsultaProdutosFragment",
                "ConsultaProdutosAdapter", "ConsultaProdutosFilterAdapter",
                "InicializarConsultaProdutosTask",
                "EstoqueProduto", "MovimentoEstoqueProduto",
                "ManutencaoEstoqueProdutoService", "FormatterMovimentoEstoqueProdutoValue",
                "MovimentoEstoqueProdutoBarDataSet", "SaldoEstoqueProduto"
        );

        // CON_REPRODUTIVO
        registrar(CON_REPRODUTIVO,
                "ControleReprodutivo", "ControleReprodutivoDaoSugar",
                "ControleReprodutivoSectionActivity", "ControleReprodutivoGenericActions",
                "ControleReprodutivoGenericActionsCreator", "ControleReprodutivoGenericStore",
                "ControleReprodutivoGestacaoTabFragment",
                "ControleReprodutivoMatrizDetalhesTabFragment",
                "ControleReprodutivoMatrizDetalhesCriasAdapter",
                "ControleReprodutivoMatrizDetalhesInseminacoesAdapter",
                "InicializarControleReprodutivoGenericTask",
                "ConsultaControleReprodutivoMatrizGestacaoService",
                "ConsultaControleReprodutivoNascimentosService",
                "ConsultaControleReprodutivoListarService",
                "ConsultaControleReprodutivoActions", "ConsultaControleReprodutivoActionsCreator",
                "ConsultaControleReprodutivoActivity", "ConsultaControleReprodutivoStore",
                "ConsultaControleReprodutivoDetalhesGrupoActivity",
                "ConsultaControleReprodutivoListaFragment",
                "ConsultaControleReprodutivoFiltroFragment",
                "ConsultaControleReprodutivoInseminacoesFragment",
                "ConsultaControleReprodutivoDetalhesGrupoEstatisticasFragment",
                "ConsultaControleReprodutivoDetalhesGrupoListFragment",
                "ConsultaControleReprodutivoProtocoloRessincronizacoesFragment",
                "ConsultaControleReprodutivoProtocolosAbertosFragment",
                "ConsultaControleReprodutivoAdapter", "ConsultaControleReprodutivoGroupAdapter",
                "ItemConsultaReprodutivoMatriz", "ItemConsultaReprodutivoInseminacao",
                "ItemConsultaReprodutivoNascimento", "ItemConsultaReprodutivoParicao",
                "ItemConsultaReprodutivoProtocolo",
                "ItemConsultaReprodutivoProtocoloAberto",
                "ItemConsultaReprodutivoProtocoloRessincronizacoes",
                "ItemConsultaReprodutivoDiagnosticoGestacao",
                "ItemConsultaReprodutivoInseminacaoGroup",
                "ItemConsultaReprodutivoCategoriaParto",
                "FiltroConsultaReprodutivo", "FiltroMatrizGestacaoConsultaReprodutivo"
        );

        // CON_CHUVA
        registrar(CON_CHUVA,
                "ConsultaChuvaActions", "ConsultaChuvaActionsCreator",
                "ConsultaChuvaActivity", "ConsultaChuvaStore",
                "ConsultaChuvaFragment",
                "ItemConsultaChuvaAdapter", "ItemConsultaChuvaAnaliseAnualAdapter",
                "AnaliseConsultaChuvaSpinnerAdapter",
                "WrapperItemConsultaChuva", "TipoAnaliseConsultaChuva",
                "FormatterMesAnoAxisValue"
        );

        // REL_PLANILHA_DE_IDENTIFICACAO
        registrar(REL_PLANILHA_DE_IDENTIFICACAO,
                "PlanilhaIdentificacao", "PlanilhaIdentificacaoActivity",
                "PlanilhaIdentificacaoLoteAdapter", "PlanilhaIdentificacaoLoteDetailAdapter",
                "PlanilhaIdentificacaoMapaItensAdapter",
                "PlanilhaIdentificacaoReport", "PlanilhaIdentificacaoReportImpl",
                "PlanilhasFragment", "DetalheLoteDePlanilhasFragment",
                "AbrirPlanilhaIdentificacaoTask", "InicializarPlanilhaIdentificacaoTask",
                "GerarPlanilhaIdentificacaoTask", "GerarPlanilhasIdentificacaoPorEntradaTask",
                "GerarPlanilhasIdentificacaoPdfService",
                "ItemPlanilhaIdentificacao", "ItemPlanilhaIdentificacaoDaoSugar",
                "BioxDocumentPlanilha", "DocumentContentPlanilha", "DocumentPrefixPlanilha",
                "WrapperLotePlanilhaIdentificacao", "WrapperPlanilhaIdentificacao"
        );

        // REL_COMUNICADO_DE_ENTRADA
        registrar(REL_COMUNICADO_DE_ENTRADA,
                "ComunicadoEntradaActivity", "ComunicadoEntradaFragment",
                "ComunicadoEntradaItensAdapter",
                "ComunicadoEntradaReport", "ComunicadoEntradaReportImpl",
                "InicializarComunicadoEntradaTask", "GerarComunicadoEntradaTask",
                "ComunicadoEntradaAnimal", "ComunicadoEntradaAnimalDao",
                "ComunicadoEntradaAnimalDaoSugar",
                "GtaComunicadoEntradaAnimal", "ItemComunicadoEntradaAnimal",
                "DocumentPrefixComunicadoEntrada", "WrapperComunicadoEntrada"
        );

        // REL_COMUNICADO_DE_NASCIMENTO
        registrar(REL_COMUNICADO_DE_NASCIMENTO,
                "ComunicadoNascimento", "ComunicadoNascimentoDaoSugar",
                "ComunicadoNascimentoActivity", "ComunicadoNascimentoFragment",
                "ComunicadoNascimentoReportImpl",
                "InicializarComunicadoNascimentoTask", "GerarComunicadoNascimentoTask",
                "ItemComunicadoNascimento", "DocumentPrefixComunicadoNascimento"
        );

        // REL_COMUNICADO_DE_REIDENTIFICACAO
        registrar(REL_COMUNICADO_DE_REIDENTIFICACAO,
                "ComunicadoReidentificacaoActivity", "ComunicadoReidentificacaoFragment",
                "ComunicadoReidentificacaoItensAdapter",
                "ComunicadoReidentificacaoReportImpl",
                "ComunicadoReidentificacao", "ComunicadoReidentificacaoDaoSugar",
                "InicializarComunicadoReidentificacaoTask", "GerarComunicadoReidentificacaoTask",
                "DocumentPrefixComunicadoReidentificacao", "WrapperComunicadoReidentificacao",
                "ItemComunicadoReidentificacao"
        );

        // REL_COMUNICADO_DE_SAIDA
        registrar(REL_COMUNICADO_DE_SAIDA,
                "ComunicadoSaidaActivity", "ComunicadoSaidaFragment",
                "ComunicadoSaidaItensAdapter",
                "ComunicadoSaidaReport", "ComunicadoSaidaReportImpl",
                "ComunicadoSaidaAnexoVIIReport", "ComunicadoSaidaAnexoVIIReportImpl",
                "ComunicadoSaidaAnimal", "ComunicadoSaidaAnimalDao",
                "ComunicadoSaidaAnimalDaoSugar",
                "GtaComunicadoSaidaAnimal", "ItemComunicadoSaidaAnimal",
                "InicializarComunicadoSaidaTask", "GerarComunicadoSaidaTask",
                "DocumentPrefixComunicadoSaida", "WrapperComunicadoSaida"
        );

        // REL_COMUNICADO_DE_MORTE
        registrar(REL_COMUNICADO_DE_MORTE,
                "ComunicadoMorteActivity", "ComunicadoMorteFragment",
                "ComunicadoMorteItensAdapter",
                "ComunicadoMorteReport", "ComunicadoMorteReportImpl",
                "ComunicadoMorteAnimal", "ComunicadoMorteAnimalDaoSugar",
                "InicializarComunicadoMorteTask", "GerarComunicadoMorteTask",
                "ItemComunicadoMorteAnimal", "DocumentPrefixComunicadoMorte",
                "WrapperComunicadoMorte"
        );

        // REL_DIA_ELETRONICO
        registrar(REL_DIA_ELETRONICO,
                "DiaEletronicoActivity", "DiaEletronicoFragment",
                "DiaEletronicoItensAdapter",
                "DiaEletronicoAnimalReport", "DiaEletronicoAnimalReportImpl",
                "InicializarDiaEletronicoTask", "GerarDiaEletronicoTask",
                "WrapperDiaEletronico", "GerarDIAPdfService"
        );

        // REL_SOLICITACAO_ALTERACAO_ANIMAL
        registrar(REL_SOLICITACAO_ALTERACAO_ANIMAL,
                "SolicitacaoAlteracaoAnimal", "SolicitacaoAlteracaoAnimalDaoSugar",
                "SolicitacaoAlteracaoAnimalActivity", "SolicitacaoAlteracaoAnimalFragment",
                "SolicitacaoAlteracaoAnimalItensAdapter",
                "SolicitacaoAlteracaoAnimalReport", "SolicitacaoAlteracaoAnimalReportImpl",
                "InicializarSolicitacaoAlteracaoAnimalTask", "GerarSolicitacaoAlteracaoAnimalTask",
                "ItemSolicitacaoAlteracaoAnimal"
        );

        // REL_SOLICITACAO_CANCELAMENTO_CODIGOS
        registrar(REL_SOLICITACAO_CANCELAMENTO_CODIGOS,
                "SolicitacaoCancelamentoBrincoActivity", "SolicitacaoCancelamentoBrincoFragment",
                "SolicitacaoCancelamentoBrincoItensAdapter",
                "SolicitacaoCancelamentoBrincoReportImpl",
                "SolicitacaoCancelamentoBrinco", "SolicitacaoCancelamentoBrincoDaoSugar",
                "InicializarSolicitacaoCancelamentoBrincoTask", "GerarSolicitacaoCancelamentoBrincoTask",
                "ItemSolicitacaoCancelamentoBrinco",
                "DocumentPrefixSolicitacaoCancelamento", "BioxDocumentSolicitacaoCancelamento"
        );

        // CAD_PARAMETRO_PRODUTIVO
        registrar(CAD_PARAMETRO_PRODUTIVO,
                "ParametroProdutivo", "ParametroProdutivoActivity",
                "ParametroProdutivoStore", "ParametroProdutivoActionsCreator",
                "ParametroProdutivoActions", "ParametroProdutivoDAOSugar",
                "InicializarParametroProdutivoTask", "SalvarParametroProdutivoTask"
        );

        // CAD_PRODUTOR
        registrar(CAD_PRODUTOR,
                "CrudProdutorActivity", "CrudProdutorListFragment", "CrudProdutorEditFragment",
                "CrudProdutorAdapter", "CrudProdutorViewHolder",
                "CrudProdutorStore", "CrudProdutorActions", "CrudProdutorActionsCreator",
                "CrudProdutorIniciarTask", "CrudProdutorNovoTask", "CrudProdutorRecuperarTask",
                "CrudProdutorSalvarTask", "CrudProdutorExcluirTask",
                "CadastroProdutorActions", "CadastroProdutorActionsCreator",
                "CadastroProdutorStore", "InicializarCadastroProdutorTask",
                "SalvarCadastroProdutorTask",
                "Produtor", "ProdutorDaoSugar",
                "ProdutorAutoCompleteAdapter", "ProdutorSpinnerAdapter",
                "ProdutorCrudItensAdapter", "ProdutorFazendasAdapter",
                "ProdutorAutoCompleteView",
                "ObterProdutorPorIdTask", "ObterFazendaParaCadastroProdutorTask",
                "RemoverProdutorFazendaTask", "SalvarCidadeAntesDeAddProdutorFazendaTask"
        );

        // CAD_FABRICANTE
        registrar(CAD_FABRICANTE,
                "CrudFabricanteActivity", "CrudFabricanteListFragment", "CrudFabricanteEditFragment",
                "CrudFabricanteAdapter", "CrudFabricanteViewHolder",
                "CrudFabricanteStore", "CrudFabricanteActions", "CrudFabricanteActionsCreator",
                "CrudFabricanteIniciarTask", "CrudFabricanteNovoTask", "CrudFabricanteRecuperarTask",
                "CrudFabricanteSalvarTask", "CrudFabricanteExcluirTask",
                "Fabricante", "FabricanteDaoSugar", "TipoFabricante",
                "FabricanteAutoCompleteAdapter",
                "ObterFabricantePorIdTask",
                "SincronizacaoFabricanteService", "SincronizaFabricanteActivity"
        );

        // CAD_MEDICAMENTO
        registrar(CAD_MEDICAMENTO,
                "CrudMedicamentoActions", "CrudMedicamentoActionsCreator",
                "CrudMedicamentoActivity", "CrudMedicamentoAdapter",
                "CrudMedicamentoEditFragment", "CrudMedicamentoExcluirTask",
                "CrudMedicamentoIniciarTask", "CrudMedicamentoListFragment",
                "CrudMedicamentoNovoTask", "CrudMedicamentoRecuperarTask",
                "CrudMedicamentoSalvarTask", "CrudMedicamentoStore",
                "CrudMedicamentoViewHolder", "Medicamento", "MedicamentoDaoSugar"
        );

        // CAD_LOCALIDADE
        registrar(CAD_LOCALIDADE,
                "CrudLocalidadeActivity", "CrudLocalidadeListFragment",
                "CrudLocalidadeEditFragment", "CrudLocalidadeEditAbaItensFragment",
                "CrudLocalidadeAdapter", "CrudLocalidadeViewHolder",
                "CrudLocalidadeStore", "CrudLocalidadeActions",
                "CrudLocalidadeActionsCreator", "CrudLocalidadeIniciarTask",
                "CrudLocalidadeNovoTask", "CrudLocalidadeRecuperarTask",
                "CrudLocalidadeSalvarTask", "CrudLocalidadeExcluirTask",
                "CrudLocalidadeSairSemSalvarTask",
                "CrudLocalidadeAdicionarItemLocalidadeTask",
                "CrudLocalidadeRemoverItemLocalidadeTask",
                "Localidade", "LocalidadeDaoSugar", "ItemLocalidade",
                "LocalidadeAbasPagerAdapter", "LocalidadeItensAdapter",
                "LocalidadeBioxSpinnerAdapter", "LocalidadeCrudListFragment",
                "LocalidadeCrudEditFragment", "CadastroItemLocalidadeDialogFragment",
                "LocalidadesUtils"
        );

        // CAD_FAZENDA
        registrar(CAD_FAZENDA,
                "CrudFazendaActivity", "CrudFazendaListFragment", "CrudFazendaEditFragment",
                "CrudFazendaAdapter", "CrudFazendaViewHolder",
                "CrudFazendaStore", "CrudFazendaActions", "CrudFazendaActionsCreator",
                "CrudFazendaIniciarTask", "CrudFazendaNovoTask", "CrudFazendaRecuperarTask",
                "CrudFazendaSalvarTask", "CrudFazendaExcluirTask",
                "Fazenda", "FazendaDaoSugar",
                "SetorFazenda", "SetorFazendaDaoSugar",
                "FazendaAutoCompleteAdapter", "FazendaSpinnerAdapter",
                "ObterSetorFazendaPorIdTask", "SetoresFazendaUtils"
        );

        // CAD_PROTOCOLO
        registrar(CAD_PROTOCOLO,
                "Protocolo", "ProtocoloDaoSugar",
                "ProtocoloComunicacao", "ProtocoloComunicacaoDaoSugar",
                "ItemProtocolo", "ItemProtocoloDaoSugar",
                "CrudProtocoloActions", "CrudProtocoloActionsCreator",
                "CrudProtocoloStore", "CrudProtocoloAdicionarItemTask",
                "CrudProtocoloEditarTask", "CrudProtocoloExcluirTask",
                "CrudProtocoloIniciarTask", "CrudProtocoloRecuperarTask",
                "CrudProtocoloRemoverItemTask", "CrudProtocoloSalvarTask",
                "CrudProtocoloEditFragment", "ObterProtocoloPorIdTask"
        );

        // CAD_TOURO
        registrar(CAD_TOURO,
                "Touro", "TouroDaoSugar", "TipoTouro", "EstadoTouro",
                "CrudTouroActivity", "CrudTouroListFragment", "CrudTouroEditFragment",
                "CrudTouroActions", "CrudTouroActionsCreator", "CrudTouroStore",
                "CrudTouroAdapter", "CrudTouroViewHolder",
                "CrudTouroIniciarTask", "CrudTouroNovoTask", "CrudTouroRecuperarTask",
                "CrudTouroSalvarTask", "CrudTouroEditarTask", "CrudTouroExcluirTask",
                "ObterTouroPorIdTask",
                "TouroSpinnerAdapter", "WrapperTouroSpinnerAdapter", "WrapperTouro",
                "WrapperTouroAdapter", "CrudTouroSelecionarSemenDialogFragment"
        );

        // CAD_CIDADE
        registrar(CAD_CIDADE,
                "CrudCidadeActivity", "CrudCidadeListFragment", "CrudCidadeEditFragment",
                "CrudCidadeAdapter", "CrudCidadeViewHolder",
                "CrudCidadeStore", "CrudCidadeActions", "CrudCidadeActionsCreator",
                "CrudCidadeIniciarTask", "CrudCidadeNovoTask", "CrudCidadeRecuperarTask",
                "CrudCidadeSalvarTask", "CrudCidadeExcluirTask",
                "CidadeAutoCompleteAdapter",
                "ObterCidadePorIdTask"
        );

        // CAD_PLUVIOMETRO
        registrar(CAD_PLUVIOMETRO,
                "CrudPluviometroActivity", "CrudPluviometroListFragment", "CrudPluviometroEditFragment",
                "CrudPluviometroAdapter", "CrudPluviometroViewHolder",
                "CrudPluviometroStore", "CrudPluviometroActions", "CrudPluviometroActionsCreator",
                "Pluviometro", "PluviometroDaoSugar",
                "PluviometroSpinnerAdapter", "PluviometroDialog"
        );

        // SUP_SALGA
        registrar(SUP_SALGA,
                "Suplementacao", "SuplementacaoDaoSugar",
                "ItemSuplementacao", "EstadoSuplementacao",
                "SuplementacaoActions", "SuplementacaoActionsCreator",
                "SuplementacaoActivity", "SuplementacaoStore",
                "SuplementacaoSectionActivity",
                "SuplementacaoFragment", "SuplementacaoAbaColetaFragment",
                "SuplementacaoAbaItensFragment", "SuplementacaoAbasPagerAdapter",
                "SuplementacaoItensAdapter",
                "SuplementacaoRepetirUltimaSalgaDialogFragment",
                "SuplementacaoSelecionarProdutoDialogFragment",
                "AdicionarItemSuplementacaoTask", "RemoverItemSuplementacaoTask",
                "InicializarSuplementacaoTask", "FinalizarSuplementacaoTask",
                "LocalidadeSelectedSuplementacaoTask",
                "ManutencaoSuplementacaoJobIntentService", "ManutencaoSuplementacaoService",
                "EvolucaoSuplementacaoService",
                "ResumoSuplementacao", "ItemResumoSuplementacaoCustomView",
                "WrapperResumoSuplementacao"
        );

        // SUP_FABRICA_SUPLEMENTOS
        registrar(SUP_FABRICA_SUPLEMENTOS,
                "FabricaSuplementosActions", "FabricaSuplementosActionsCreator",
                "FabricaSuplementosActivity", "FabricaSuplementosStore",
                "FabricaSuplementosFragmentProdutos", "FabricaSuplementosFragmentTotais",
                "FabricaSuplementosProdutosAdapter", "FabricaSuplementosIngredientesSpinnerAdapter",
                "InicializarFabricaSuplementosTask",
                "InicializarFabricaSuplementosFragmentTotaisTask"
        );

        // APLICACAO_PRODUTOS
        registrar(APLICACAO_PRODUTOS,
                "AplicacaoProduto", "AplicacaoProdutoDaoSugar",
                "AplicacaoProdutoActivity", "AplicacaoProdutoAdapter",
                "AplicacaoProdutoAutocompleteAdapter", "AplicacaoProdutoFabricado",
                "AplicacaoProdutoListFragment", "AplicacaoProdutoMainFragment",
                "FinalizarAplicacaoProdutosTask", "InicializarAplicacaoProdutosTask",
                "Medicamento", "MedicamentoAdapter", "MedicamentoAdicionarDialogFragment",
                "MedicamentoAutoCompleteAdapter", "MedicamentoConfirmarAplicacaoDialogFragment",
                "MedicamentoVisualizarDialogFragment", "MedicamentosConfirmarAdapter",
                "ConsultaAnimalMedicamentoAplicadoAdapter",
                "WrapperMedicamento"
        );

        // COLETA_DE_CHUVA
        registrar(COLETA_DE_CHUVA,
                "ColetaChuva", "ColetaChuvaActivity",
                "ColetaChuvaActions", "ColetaChuvaActionsCreator",
                "ColetaChuvaFragment", "ColetaChuvaStore",
                "ItemColetaChuvaAdapter",
                "Pluviometro", "PluviometroDaoSugar"
        );

        // SINCRONIZACAO
        registrar(SINCRONIZACAO,
                "SincronizacaoActivity", "BerranteSyncAdapter", "BerranteSyncService",
                "ControleSincronizacao", "ControleSincronizacaoDaoSugar",
                "BerranteProvider", "AtualizacaoService", "ComandoRemotoExecutor"
        );

        // BACKUP
        registrar(BACKUP,
                "BackupActions", "BackupActionsCreator",
                "BackupActivity", "BackupService", "BackupStore",
                "LoginActivityRestauracao"
        );

        // LOGIN
        registrar(LOGIN,
                "LoginActivity", "DefinicaoContextoActivity",
                "DefinirContextoTask", "InicializarDefinicaoContextoTask",
                "FinalizarDefinicaoContextoTask", "PoliticaPrivacidadeActivity"
        );

        // GERAL — utilitários, base e model transversais
        registrar(GERAL,
                "Animal", "AnimalDaoSugar", "BrincoDaoSugar",
                "DrawerActivity", "BioxNoToolbarBaseStoreActivity",
                "BioxToolbarBaseFragment",
                "EvolucaoAnimalService", "ZipUtils", "BerranteApplication",
                "EstoqueDaoSugar", "MovimentoEstoqueDaoSugar", "MovimentoEstoqueProdutoDaoSugar",
                "IdentificacaoAnimal", "IdentificacaoAnimalDaoSugar"
        );
    }

    /**
     * Passes null for both the trace and the stored class name, so the class-map levels are
     * skipped and only the text level runs, on the message alone.
     */
    public static CategoriaLogErro identificar(String mensagemErro) {
        return identificar(mensagemErro, null, null);
    }

    /**
     * Passes null for the stored class name, so resolution starts at the stack-trace level and
     * falls back to text over the message and trace.
     */
    public static CategoriaLogErro identificar(String mensagemErro, String rastroErro) {
        return identificar(mensagemErro, rastroErro, null);
    }

    /**
     * Identifica a categoria do erro primeiro pelo nome de classe informado (quando pertence a
     * uma única categoria), depois pelas classes do stack trace, com cruzamento de contexto
     * quando a mesma classe pertence a múltiplas categorias.
     * Quando nenhum dos dois identifica a categoria, cai para identificação por texto.
     *
     * @param mensagemErro Mensagem do erro
     * @param rastroErro   StackTrace completo do erro (pode ser null)
     * @param classeViaDb  Nome da classe persistida no banco de logs, simples ou qualificado (pode ser null)
     */
    public static CategoriaLogErro identificar(String mensagemErro, String rastroErro, String classeViaDb) {
        // Nível 1: nome da classe registrado no log
        if (classeViaDb != null && !classeViaDb.isEmpty()) {
            // Keeps only the part after the last dot, so "x.y.SaidaDao" and "SaidaDao" both look
            // up "SaidaDao". A value ending in a dot yields an empty name, finds nothing and falls
            // through. A nested class stored as "Outer$Inner" matches only if registered in that
            // exact form.
            String nomeClasse = classeViaDb.contains(".") ?
                    classeViaDb.substring(classeViaDb.lastIndexOf('.') + 1) :
                    classeViaDb;
            // Only an unambiguous name decides here; an unknown name, or one such as EntradaDao
            // that is registered for two categories, falls through to the trace. Unlike the frame
            // scan, this level does not filter out GERAL. A stored name like Animal therefore
            // returns GERAL at once, without consulting the trace.
            List<CategoriaLogErro> candidatas = MAPA_CLASSES.get(nomeClasse);
            if (candidatas != null && candidatas.size() == 1) return candidatas.get(0);
        }

        // Nível 2: parseia stack trace varrendo as linhas "at " de classes do projeto
        if (rastroErro != null && !rastroErro.isEmpty()) {
            // A null result means no registered project frame was found, and the text level then
            // runs over both the message and the trace.
            CategoriaLogErro porCtx = identificarPorStackTrace(rastroErro);
            if (porCtx != null) return porCtx;
        }

        // Nível 3: fallback por texto (mensagem + stack trace)
        return identificarPorTexto(mensagemErro, rastroErro);
    }

    /**
     * Percorre as linhas "at " do stack trace de classes do projeto.
     * A primeira classe reconhecida com uma única categoria (ignorando GERAL) define o resultado.
     * Classes com várias categorias vão sendo cruzadas (interseção); se a interseção ficar vazia,
     * recomeça com as categorias da classe atual. Ao fim, retorna a primeira candidata acumulada.
     */
    private static CategoriaLogErro identificarPorStackTrace(String rastroErro) {
        // Splitting on "\n" and then trimming each line also removes a trailing "\r", so traces
        // with CRLF line endings parse the same way. Frames are read in text order, which in a JVM
        // trace starts at the throwing method and continues through any "Caused by" sections.
        String[] linhas = rastroErro.split("\n");
        // Holds the candidates shared by every ambiguous frame seen since the last restart. It
        // stays null until the first frame that maps to two or more non-general categories.
        List<CategoriaLogErro> acumulada = null;

        for (String linha : linhas) {
            String trimmed = linha.trim();
            // Skips the exception header, "Caused by" lines and "... n more" lines, all of which
            // carry no class to look up.
            if (!trimmed.startsWith("at ")) continue;

            String nomeClasse = extrairNomeSimplesClasse(trimmed);
            // Null means the frame belongs to an external package, or its text has no class and
            // method part.
            if (nomeClasse == null) continue;

            List<CategoriaLogErro> candidatas = MAPA_CLASSES.get(nomeClasse);
            // A frame from an unregistered class carries no category information, so it is skipped
            // without touching the accumulation.
            if (candidatas == null || candidatas.isEmpty()) continue;

            // Classes de infraestrutura geral não carregam contexto de funcionalidade
            List<CategoriaLogErro> semGeral = new ArrayList<>();
            // Builds a fresh list instead of filtering the map's list in place, so the later
            // retainAll calls never alter the registered lists. A class registered only under
            // GERAL, such as Animal, ends up empty and is skipped like an unknown frame.
            for (CategoriaLogErro c : candidatas) {
                if (c != GERAL) semGeral.add(c);
            }
            if (semGeral.isEmpty()) continue;
            // A frame with exactly one non-general category wins immediately, even if that
            // category is absent from the current accumulation. The first such frame in trace
            // order therefore decides the result.
            if (semGeral.size() == 1) return semGeral.get(0);

            // The first ambiguous frame seeds the accumulation with a copy of its candidates, in
            // registration order.
            if (acumulada == null) {
                acumulada = new ArrayList<>(semGeral);
            } else {
                // retainAll keeps the accumulated order. Example: EntradaDaoSugar seeds
                // [MOV_ENTRADA_DE_ANIMAIS, MOV_COMPRA_DE_ANIMAIS_RASTREADOS]. A later
                // EntradaControleReprodutivoNascimento frame brings [MOV_ENTRADA_DE_ANIMAIS,
                // REP_NASCIMENTO], the intersection becomes [MOV_ENTRADA_DE_ANIMAIS], and the size
                // check below returns it.
                acumulada.retainAll(semGeral);
                // An empty intersection means the frames point at unrelated features, so the
                // current frame restarts the accumulation. Example: Pluviometro's
                // [CAD_PLUVIOMETRO, COLETA_DE_CHUVA] followed by Medicamento's [CAD_MEDICAMENTO,
                // APLICACAO_PRODUTOS] leaves only the latter.
                if (acumulada.isEmpty()) acumulada = new ArrayList<>(semGeral);
            }
            // Checking after each frame stops at the first moment the ambiguous frames agree on
            // one category, so frames further out in the trace cannot change the answer.
            if (acumulada.size() == 1) return acumulada.get(0);
        }

        // When no frame decided, the first remaining candidate wins, which is the earliest
        // registered among them; in the restart example above that is CAD_MEDICAMENTO. Null is
        // returned when no frame was decisive and no ambiguous registered project frame was seen,
        // letting the caller fall back to text.
        if (acumulada != null && !acumulada.isEmpty()) return acumulada.get(0);
        return null;
    }

    /**
     * Extrai o nome simples da classe de uma linha de stack trace (formato JVM).
     * Retorna null para linhas de pacotes externos ao projeto.
     * Exemplo: {@code "at br.com.pelmedor.bovitech.service.X.Y(Z.java:1)"} → {@code "X"}
     */
    private static String extrairNomeSimplesClasse(String linha) {
        // The line arrives trimmed and starting with "at ", so an opening parenthesis at index 3
        // or earlier leaves no name to read. A frame with no parenthesis at all gives -1 and is
        // rejected as well.
        int parenIdx = linha.indexOf('(');
        if (parenIdx <= 3) return null;

        // Skips the three characters of "at ". What lies between there and the first '(' is the
        // fully qualified class name followed by the method name, as
        // "br.com.pelmedor.bovitech.service.X.Y". The part before the last dot is therefore the class,
        // not a package, whatever the variable below is called.
        String caminhoCompleto = linha.substring(3, parenIdx);
        // Without a dot there is no class and method pair to split. A dot at index 0 would leave
        // an empty class part, so it is rejected as well.
        int lastDot = caminhoCompleto.lastIndexOf('.');
        if (lastDot <= 0) return null;

        String pacote = caminhoCompleto.substring(0, lastDot);
        // The prefix test runs on the start of the qualified name, so library and platform frames
        // return null. So does a project frame with any text before the package, such as a module
        // or loader prefix.
        if (!pacote.startsWith("br.com.pelmedor") && !pacote.startsWith("br.com.valriza"))
            return null;

        // Takes the last segment of the qualified class name, so "br.com.pelmedor.bovitech.service.X"
        // gives "X". Nested and anonymous classes keep their binary suffix, as "Outer$Inner" or
        // "Outer$1", and match only a name registered in exactly that form. Lambda frames such as
        // "X.lambda$y$0(...)" still yield "X", because the suffix sits on the method.
        return pacote.substring(pacote.lastIndexOf('.') + 1);
    }

    /**
     * Lowercases the message and trace and joins them with a space, so a keyword can match in
     * either, including package, class and method names inside the trace. Rules are tried top to
     * bottom and the first hit wins, so moving a rule changes the result for any text matching
     * more than one keyword. The keywords are unaccented and contains compares characters exactly,
     * so "saída" written with the accent does not match "saida".
     */
    private static CategoriaLogErro identificarPorTexto(String mensagemErro, String rastroErro) {
        StringBuilder sb = new StringBuilder();
        if (mensagemErro != null) sb.append(mensagemErro.toLowerCase());
        sb.append(" ");
        if (rastroErro != null) sb.append(rastroErro.toLowerCase());
        String erro = sb.toString();

        // If both inputs are null or blank, only whitespace remains; for example, null and null
        // give " ". That returns GERAL without testing any keyword.
        if (erro.trim().isEmpty()) return GERAL;

        // Sits above all feature rules, so a sync or movement error whose trace passes through a
        // class with "backup" in its name is still filed as BACKUP.
        if (erro.contains("backup")) return BACKUP;
        // "replicator" is matched in lowercase, so class or message text in any letter case that
        // contains it resolves here, provided "backup" did not match first.
        if (erro.contains("sincroniz") || erro.contains("replicator")) return SINCRONIZACAO;

        // "obito" is the alternative spelling tested, so either word in the message or in a trace
        // frame name resolves to death records.
        if (erro.contains("morte") || erro.contains("obito")) return MOV_MORTE_DE_ANIMAIS;
        // Needs the joined or the spaced form; "compra" alone does not match. Because this runs
        // before the "saida" and "entrada" rules, a purchase trace that also mentions "entrada"
        // still resolves here.
        if (erro.contains("comprarastreado") || erro.contains("compra rastreado")) return MOV_COMPRA_DE_ANIMAIS_RASTREADOS;
        if (erro.contains("saida")) return MOV_SAIDA_DE_ANIMAIS;
        // Reached only when "saida" did not match. The EntradaDao frames that the class map leaves
        // ambiguous usually contain "entrada" in the trace text, so they land here when the map
        // does not decide.
        if (erro.contains("entrada")) return MOV_ENTRADA_DE_ANIMAIS;
        if (erro.contains("cancelamentobrinco") || erro.contains("cancelamento brinco")) return MOV_CANCELAMENTO_DE_BRINCO;

        // Comes before the reproductive rules, so "manejocurral" text resolves here even if it
        // also contains "matriz" or "touro".
        if (erro.contains("manejocurral") || erro.contains("manejo curral") || erro.contains("manejo por animal")) return MAN_MANEJO_POR_ANIMAL;
        if (erro.contains("manejoemlote") || erro.contains("manejo em lote") || erro.contains("manejo lote")) return MAN_MANEJO_EM_LOTE;

        // "controlereprodutivonascimento" contains both "nascimento" and "reprodutiv". This rule
        // runs first, so such text resolves to REP_NASCIMENTO.
        if (erro.contains("nascimento")) return REP_NASCIMENTO;
        // These keywords are broad: "protocolo", "touro" and "matriz" also appear in registry and
        // query class names, so this rule catches those names whenever the class map did not
        // decide.
        if (erro.contains("reprodutiv") || erro.contains("inseminacao") || erro.contains("gestacao")
                || erro.contains("protocolo") || erro.contains("touro") || erro.contains("matriz")
                || erro.contains("escore")) return REP_MANEJO_REPRODUTIVO;

        // "suplementac" covers both "suplementacao" and the spaced forms. The
        // ConsultaSuplementacao query names therefore also resolve to SUP_SALGA here.
        if (erro.contains("suplementac") || erro.contains("salga")) return SUP_SALGA;
        // Reached only when the salt rule above did not match; for example, "erro na fabrica
        // suplemento" with no "suplementac" resolves here.
        if (erro.contains("fabricasuplemento") || erro.contains("fabrica suplemento")) return SUP_FABRICA_SUPLEMENTOS;

        // Text containing "diaeletronico" resolves to REL_DIA_ELETRONICO. Because these rules
        // come before the "animal" rule, "animalpesagem" also resolves to CON_PESAGENS.
        if (erro.contains("pesagem")) return CON_PESAGENS;
        if (erro.contains("diaeletronico") || erro.contains("dia eletronico")) return REL_DIA_ELETRONICO;

        // Any text containing "medicamento" that no earlier rule matched comes here, including
        // names from the medication registry and the handling dialogs;
        // "medicamentocontrolereprodutivonascimento" has already gone to REP_NASCIMENTO.
        if (erro.contains("aplicacaoproduto") || erro.contains("aplicacao produto") || erro.contains("medicamento")) return APLICACAO_PRODUTOS;
        // Must stay ahead of the next rule, which also matches "estoque".
        if (erro.contains("estoqueproduto") || erro.contains("estoque produto")) return CON_PRODUTOS;
        // "localidade" also catches registry names such as "crudlocalidadeeditfragment" when no
        // earlier rule has matched.
        if (erro.contains("estoque") || erro.contains("localidade")) return CON_ESTOQUE_POR_LOCALIDADE;
        // Counting text that also names a location never gets here, because the location rule
        // above matches first.
        if (erro.contains("contagem")) return CON_CONTAGEM;
        // Comes before the "animal" rule, so "consultacategoriafaixaetariaactivity" resolves here
        // and not to CON_CONSULTA_ANIMAL.
        if (erro.contains("faixaetaria") || erro.contains("faixa etaria")) return CON_FAIXA_ETARIA;

        // "planilhaidentificacao" contains "identificacao", but this rule runs first, so
        // identification spreadsheets resolve to REL_PLANILHA_DE_IDENTIFICACAO.
        if (erro.contains("planilha")) return REL_PLANILHA_DE_IDENTIFICACAO;
        // Sends financial text to GERAL before the "animal" rule runs, so a financial error that
        // mentions an animal stays general.
        if (erro.contains("financeiro") || erro.contains("lancamento")) return GERAL;
        // A broad catch-all for animal identity terms. It runs after every movement, handling,
        // report and query rule above, so it only catches text that none of them matched.
        if (erro.contains("animal") || erro.contains("brinco") || erro.contains("sisbov") || erro.contains("identificacao")) return CON_CONSULTA_ANIMAL;

        // Placed after the animal rule, so "chuva" or "pluviometro" text that also mentions
        // "animal" or "brinco" resolves to CON_CONSULTA_ANIMAL.
        if (erro.contains("chuva") || erro.contains("pluviometro")) return COLETA_DE_CHUVA;

        // Reached only when none of the feature keywords above matched, so a city name appearing
        // in an animal or location error does not reach this rule.
        if (erro.contains("cidade")) return CAD_CIDADE;
        // As the last keyword rule, it applies only to text that matches no other keyword;
        // "loginactivity" in a trace with no other hits resolves here.
        if (erro.contains("login")) return LOGIN;

        // The default for non-empty text that matches no keyword, the same category returned for
        // empty input.
        return GERAL;
    }
}
